/*
 * Sends a token to the FMCG approve endpoint and reports the server's success flag to the
 * listener. setToken has to precede approve(), which puts only the token into the request and no
 * user. Progress is shown for the duration of the call. Failures reach the listener as an
 * ErrorResult under requestKey.
 */
package app.userfirebase;

import android.content.Context;

import app.api.UserFirebaseApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.UserFirebaseInfoDTO;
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

public class UserFirebaseApproveTask extends BasePresenter {

    public static Integer requestKey = UserFirebaseApproveTask.class.getName().hashCode();
    /**
     * Package-visible and set through setToken; it is the only value approve() sends.
     */
    String token;

    public UserFirebaseApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The listener gets data.getSuccess() as returned, so a false flag is delivered as a normal
     * result rather than an error. Any exception here, including one from checkResponse or from
     * reading data, shows a dialog and then sends ErrorResult.
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (listener != null)
                listener.onResult(new Result(data.getSuccess(), requestKey));
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestKey));
        }

    }

    public void approve() {
        Retrofit client = ApiClients.createFmcgService(context);

        UserFirebaseInfoDTO dto = new UserFirebaseInfoDTO();
        dto.setToken(token);

        UserFirebaseApi userFirebaseApi = client.create(UserFirebaseApi.class);
        Call<BaseApproveResponse> call = userFirebaseApi.approve(dto);
        // Progress is shown before enqueueing, and both callback paths hide it before reporting.
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestKey));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }
        });
    }

    public void setToken(String token) {
        this.token = token;
    }
}
