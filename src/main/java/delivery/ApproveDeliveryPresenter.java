/*
 * Asks the server to approve a dealer delivery challan and reports the outcome to a
 * ResultListener. approveChallan shows progress, tracks the call and enqueues it, and both
 * callbacks hide progress first. The reply counts as approved only when validateResponse passes,
 * the data block exists and its success flag is true; the full response then goes to the listener.
 * A transport failure sends an ErrorResult without a dialog. A rejected or malformed reply shows
 * dialogs and then sends an ErrorResult.
 */
package delivery;

import android.content.Context;

import app.api.DealerDeliveryApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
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

public class ApproveDeliveryPresenter extends BasePresenter {

    /**
     * Tag carried by every Result this presenter sends, taken from the hashCode of its class name.
     */
    public static Integer requestCode = ApproveDeliveryPresenter.class.getName().hashCode();

    public ApproveDeliveryPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * With a null dto there is no request, no progress and no listener call.
     */
    public void approveChallan(DealerDeliveryChallanDTO dto) {
        if (dto == null) {
            return;
        }
        Retrofit apiClient = ApiClients.createFmcgService(context);
        DealerDeliveryApi api = apiClient.create(DealerDeliveryApi.class);
        Call<BaseApproveResponse> call = api.approveDealerDelivery(dto);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        // A rejected reply shows a dialog, but a network failure shows none here;
                        // the listener alone learns of it through the ErrorResult.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseApproveResponse> response) {
                        hideProgress();
                        handleApproveResponse(response.body());
                    }
                });
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            validateResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            } else {
                // A false success flag first shows the receive-failed message. The throw then
                // sends control to the catch below, which also shows the exception's message and
                // sends the ErrorResult, so the listener never sees the response in this case.
                if (!data.getSuccess()) {
                    showError(R.string.dialog_title_error, R.string.delivery_receive_failed);
                    throw new ValidationException(appContext, "Details");
                }
                // Reached only when the data block exists and its success flag is true.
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
