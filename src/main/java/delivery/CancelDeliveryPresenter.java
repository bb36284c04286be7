/*
 * Asks the server to cancel one dealer delivery, identified by its id, and reports the outcome to
 * a ResultListener. cancelChallan creates the API, shows progress, tracks the call and enqueues
 * it, and both callbacks hide progress before anything else. handleCancelResponse passes the full
 * response to the listener only when validateResponse passes, the data block exists and its
 * success flag is true. A network failure yields a bare ErrorResult. A rejected or malformed reply
 * shows an error dialog and then sends an ErrorResult.
 */
package delivery;

import android.content.Context;

import app.api.DealerDeliveryApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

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

public class CancelDeliveryPresenter extends BasePresenter {

    /**
     * Tag carried by every Result this presenter sends, taken from the hashCode of its class name.
     */
    public static Integer requestCode = CancelDeliveryPresenter.class.getName().hashCode();

    public CancelDeliveryPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null id returns without a request, without progress and without a listener call.
     */
    public void cancelChallan(Long dealerDeliveryId) {
        if (dealerDeliveryId == null) {
            return;
        }
        Retrofit apiClient = ApiClients.createFmcgService(context);
        DealerDeliveryApi api = apiClient.create(DealerDeliveryApi.class);
        Call<BaseApproveResponse> call = api.cancelDealerDelivery(dealerDeliveryId);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        // A transport failure shows no dialog; only the ErrorResult reaches the
                        // listener.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseApproveResponse> response) {
                        hideProgress();
                        handleCancelResponse(response.body());
                    }
                });
    }

    private void handleCancelResponse(BaseApproveResponse response) {
        try {
            validateResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            } else {
                // A false flag shows the cancel-failed message. The throw then routes control to
                // the catch, which adds a dialog with the exception's message and sends the
                // ErrorResult.
                if (!data.getSuccess()) {
                    showError(R.string.dialog_title_error, R.string.delivery_cancel_failed);
                    throw new ValidationException(appContext, "Details");
                }
                if (listener != null) {
                    listener.onResult(new Result(response, requestCode));
                }
            }
        } catch (Exception e) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }
}
