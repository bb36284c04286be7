/*
 * Asks the server to create a retailer invoice from an order id and reports the new id to a
 * ResultListener under this class's requestId. A caller can chain setProgress(m, n) before
 * fetchInvoice so the overridden showProgress displays an m-of-n dialog while the call runs.
 * Without both values it falls back to BasePresenter's dialog. handleResponse accepts a response
 * only when it carries data with an id.
 */
package app.evvemex;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.RetailerToElvaRixApi;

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

import app.common.ApiClients;

import util.DialogUtils;

/**
 * Presenter class for creating retailer invoices
 */
public class EvveMexCreatePresenter extends BasePresenter {

    public static Integer requestId = EvveMexCreatePresenter.class.getName().hashCode();
    /**
     * Batch position used in the progress text; it stays set across calls until setProgress is
     * called again.
     */
    private Integer currentIndex;
    private Integer totalCount;

    public EvveMexCreatePresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            // data
            BaseAddResponseData data = response.getData();
            // data exists
            if (data == null) throw new ValidationException(errorContext, "Data");
            // Only this id, a Long, reaches the listener on success, not the response.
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
        RetailerToElvaRixApi api = service.create(RetailerToElvaRixApi.class);
        Call<BaseAddResponse> call = api.createInvoiceFromOrder(invoiceId);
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
     * Returns this so calls chain. For example, setProgress(2, 5).fetchInvoice(id) formats
     * creating_invoice_m_of_n with 2 and 5. Passing null for either value restores the default
     * dialog.
     */
    public EvveMexCreatePresenter setProgress(Integer currentIndex, Integer totalCount) {
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
        return this;
    }

    @Override
    protected void showProgress() {
        // Nothing is shown in either branch when canShowProgress() is false.
        if (canShowProgress()) {
            if (currentIndex != null && totalCount != null) {
                // Empty title, indeterminate and not cancelable, so the user cannot dismiss it; it
                // stays until a callback runs hideProgress.
                progressDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.creating_invoice_m_of_n, currentIndex, totalCount), true, false);
            } else {
                super.showProgress();
            }
        }
    }

}
