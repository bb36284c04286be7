/*
 * Sends a distributor payment approval, with its deposit account, to the server and reports the
 * outcome to a result listener. approve shows a loader, registers the call with the presenter
 * through addCall and queues it with an ApiCallback whose onSuccess and onFailure both hide the
 * loader. A success body goes to handleApproveResponse, which requires data carrying a true
 * success flag. On every path a set listener hears back: it gets the data on success and an
 * ErrorResult on any failure.
 */
package app.payment;

import android.content.Context;

import app.api.DistributorPaymentApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorPaymentApproveWithDepositAccountDto;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ApiCallback;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class DistributorPaymentApproveTask extends BasePresenter {
    // ID
    public static Integer requestId = DistributorPaymentApproveTask.class.getName().hashCode();

    public DistributorPaymentApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception here, whether from checkResponse, missing data, a false success flag or the
     * listener, shows an error dialog and then sends an ErrorResult.
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            // check generic errors
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            // A response whose data reports failure is treated like a validation error, so the
            // listener never receives unsuccessful data.
            if (!data.getSuccess()) {
                throw new ValidationException(errorContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new Result(data, requestId));
            }
        } catch (Exception e) {
            String message = e.getMessage();
            DialogUtils.showDialog(context, R.string.dialog_title_error, message);
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }

    /**
     * Approve DistributorPayment
     *
     * @param approveDto approveDto
     */
    public void approve(DistributorPaymentApproveWithDepositAccountDto approveDto) {
        // Api
        Retrofit apiClient = ApiClients.createFmcgService(context);
        DistributorPaymentApi api = apiClient.create(DistributorPaymentApi.class);
        Call<BaseApproveResponse> call = api.approve(approveDto);
        // making the api call
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                DistributorPaymentApproveTask.this.hideLoader();
                if (DistributorPaymentApproveTask.this.listener != null) {
                    DistributorPaymentApproveTask.this.listener.onResult(new Result(new ErrorResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                DistributorPaymentApproveTask.this.hideLoader();
                handleApproveResponse(response.body());
            }
        });
    }
}
