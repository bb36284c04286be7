/*
 * Approves or disapproves an item through the FMCG service. The decision is taken from the request
 * DTO and stored in a field before the call. Once the server confirms success, the listener
 * receives that stored decision. A missing body, missing data or a false success flag becomes an
 * error dialog plus an ErrorResult under requestKey.
 */
package app.zaltaro;

import android.content.Context;

import app.api.ZaltaRoApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ZaltaRoApproveDisapproveDTO;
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

public class ZaltaRoApproveTask extends BasePresenter {

    public static Integer requestKey = ZaltaRoApproveTask.class.getName().hashCode();
    /**
     * Holds the decision from the latest approve() call; handleApproveResponse reads it back when
     * the reply arrives.
     */
    private Boolean approved;

    public ZaltaRoApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            // A server reply with success false is turned into an error with the "Details" label,
            // shown in a dialog, and reported as an ErrorResult.
            if (!data.getSuccess()) throw new ValidationException(errorContext, "Details");
            // The result is the decision that was requested, not a server value; e.g. isApproved
            // false with success true delivers Result(false).
            if (listener != null) listener.onResult(new Result(approved, requestKey));
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestKey));
        }
    }

    /**
     * approveDTO must not be null, since its isApproved value is read before the call is built.
     */
    public void approve(ZaltaRoApproveDisapproveDTO approveDTO) {
        Retrofit client = ApiClients.createFmcgService(context);
        approved = approveDTO.getIsApproved();
        ZaltaRoApi api = client.create(ZaltaRoApi.class);
        Call<BaseApproveResponse> call = api.approve(approveDTO);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestKey));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }
        });
    }
}
