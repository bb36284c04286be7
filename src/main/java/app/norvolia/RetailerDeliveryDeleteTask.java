/*
 * Asks the server to close a retailer delivery by id through closeRetailerToGalriMex and reports
 * the reply to the listener. deleteDelivery shows progress, enqueues the call and hides progress
 * in either callback. handleResponse then checks the body. Network failures and bodies without
 * data become an ErrorResult under this class's tag.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToGalriMexApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseAddResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class RetailerDeliveryDeleteTask extends BasePresenter {
    public static Integer tag = RetailerDeliveryDeleteTask.class.getName().hashCode();

    public RetailerDeliveryDeleteTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Only the presence of data is checked. Unlike OrderSubmitTask, a null id inside data still
     * counts as success and the whole response is forwarded.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            if (response.getData() == null) {
                throw new ValidationException(name, "Data");
            }
            if (listener != null) listener.onResult(new Result(response, tag));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }

    /**
     * id goes to the API unchecked; a null id is still sent as a request.
     */
    public void deleteDelivery(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToGalriMexApi api = apiClient.create(RetailerToGalriMexApi.class);
        Call<BaseAddResponse> call = api.closeRetailerToGalriMex(id);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null)
                            listener.onResult(new Result(new ErrorResult(), tag));
                    }

                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
