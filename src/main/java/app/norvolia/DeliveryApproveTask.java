/*
 * Asks the server to approve a retailer-to-dealer delivery challan and reports the outcome to the
 * listener. approveDelivery shows progress and enqueues the call. Each of the two callbacks hides
 * progress first. handleApproveResponse then passes the whole response on only when its data
 * reports success. Failures from the network, missing data and an unsuccessful flag all end as an
 * ErrorResult under the same tag.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToDealerDeliveryApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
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

public class DeliveryApproveTask extends BasePresenter {
    /**
     * Computed from EmptyTask's class name, so it equals EmptyTask.tag. Results and errors from
     * this task therefore arrive under that value rather than one derived from
     * DeliveryApproveTask.
     */
    public static Integer tag = EmptyTask.class.getName().hashCode();

    public DeliveryApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            validateResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            }
            // An unsuccessful flag produces two messages: first showMessage with the
            // receive-failed text, then the generic error dialog from the catch block for the
            // thrown exception.
            if (!data.getSuccess()) {
                showMessage(R.string.dialog_title_error, R.string.delivery_receive_failed);
                throw new ValidationException(name, "Details");
            }
            if (listener != null) listener.onResult(new Result(response, tag));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }

    public void approveDelivery(RetailerToDealerDeliveryChallanDTO delivery) {
        // A null delivery returns at once with no progress and no listener callback, so a caller
        // waiting on a result receives none.
        if (delivery == null) {
            return;
        }
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToDealerDeliveryApi api = apiClient.create(RetailerToDealerDeliveryApi.class);
        Call<BaseApproveResponse> call = api.approve(delivery);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null)
                            listener.onResult(new Result(new ErrorResult(), tag));
                    }

                    @Override
                    public void onSuccess(Response<BaseApproveResponse> response) {
                        hideProgress();
                        handleApproveResponse(response.body());
                    }
                });
    }
}
