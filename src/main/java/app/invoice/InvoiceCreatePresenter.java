/*
 * Asks InvoiceApi to create an invoice for a given id and reports the new invoice id to a
 * ResultListener under this class's requestId. setProgress stores a batch position, which the
 * overridden showProgress uses for an m-of-n dialog when fetchInvoice starts the call.
 * handleResponse rejects responses without data or an id. Rejected responses show a dialog, while
 * network errors only send an ErrorResult.
 */
package app.invoice;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.InvoiceApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import exception.ValidationException;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import util.DialogUtils;

import app.common.ApiClients;

/**
 * Presenter class for creating invoices
 */
public class InvoiceCreatePresenter extends BasePresenter {

    public static Integer requestId = InvoiceCreatePresenter.class.getName().hashCode();
    /**
     * Kept until setProgress is called again, so a later fetchInvoice reuses the last m-of-n text.
     */
    private Integer currentIndex;
    private Integer totalCount;

    public InvoiceCreatePresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            // data
            BaseAddResponseData data = response.getData();
            // data exists
            if (data == null) throw new ValidationException(errorContext, "Data");
            // On success the listener gets this id as a Long, not the response.
            Long id = data.getId();
            if (id == null) throw new ValidationException(errorContext, "Details");
            // callback
            if (listener != null) listener.onResult(new Result(id, requestId));
        } catch (Exception e) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void fetchInvoice(Long invoiceId) {
        // service
        Retrofit service = ApiClients.createFmcgService(context);
        InvoiceApi api = service.create(InvoiceApi.class);
        // invoiceId is passed to createInvoice without a null check.
        Call<BaseAddResponse> call = api.createInvoice(invoiceId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Returns this for chaining. For example, setProgress(3, 10).fetchInvoice(id) formats
     * creating_invoice_m_of_n with 3 and 10. A null in either argument selects the default dialog.
     */
    public InvoiceCreatePresenter setProgress(Integer currentIndex, Integer totalCount) {
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
        return this;
    }

    @Override
    protected void showProgress() {
        if (canShowProgress()) {
            if (currentIndex != null && totalCount != null) {
                // Indeterminate and not cancelable, so it stays until a callback calls
                // hideProgress.
                progressDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.creating_invoice_m_of_n, currentIndex, totalCount), true, false);
            } else {
                super.showProgress();
            }
        }
    }

}
