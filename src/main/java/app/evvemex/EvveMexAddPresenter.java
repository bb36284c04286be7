/*
 * Posts a retailer invoice DTO to the retailer-to-ElvaRix add endpoint and reports the outcome to
 * a ResultListener under this class's requestId. submitInvoice enqueues the call with progress
 * shown. The callback hides progress and hands the body to handleAddResponse, which rejects a
 * response without data or an id. Network errors and rejected responses both show an error dialog
 * and send an ErrorResult.
 */
package app.evvemex;

import android.content.Context;

import app.api.RetailerToElvaRixApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToElvaRixDTO;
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
 * Presenter class for adding a retailer invoice
 */
public class EvveMexAddPresenter extends BasePresenter {

    /**
     * Hash of the fully qualified class name; listeners compare a Result's id with it to tell this
     * presenter's replies apart.
     */
    public static Integer requestId = EvveMexAddPresenter.class.getName().hashCode();

    public EvveMexAddPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * On success the listener gets the full BaseAddResponse, not the id, and must read the id
     * itself.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            // data
            BaseAddResponseData data = response.getData();
            // data exists
            if (data == null) throw new ValidationException(errorContext, "Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException(errorContext, "Details");
            // callback
            if (listener != null) listener.onResult(new Result(response, requestId));
        } catch (Exception e) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    /**
     * A null invoice returns at once, with no request, no progress dialog and no callback.
     */
    public void submitInvoice(RetailerToElvaRixDTO invoice) {
        // invoice
        if (invoice == null) return;
        // api
        Retrofit service = ApiClients.createFmcgService(context);
        RetailerToElvaRixApi api = service.create(RetailerToElvaRixApi.class);
        Call<BaseAddResponse> call = api.addRetailerToElvaRix(invoice);
        // Shown before enqueueing because both callbacks below hide it once the asynchronous reply
        // arrives.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                DialogUtils.showMessageDialog(EvveMexAddPresenter.this.context, R.string.dialog_title_error, t.getMessage());
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }

}
