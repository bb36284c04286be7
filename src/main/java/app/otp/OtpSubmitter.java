/*
 * Sends an OtpDTO to the server and delivers the id from its reply. setWithSessionToken decides
 * whether submit uses submitWithSession, carrying the string given to setSessionToken, or plain
 * submitOtp, so both setters must run before submit. On success handleResponse checks the body and
 * delivers the Long id. Failures of either kind show an error dialog and deliver an ErrorResult
 * tagged with requestKey.
 */
package app.otp;

import android.content.Context;

import api.ActionListener;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.common.ApiClients;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

/**
 * Submits an OTP to server
 */
public class OtpSubmitter extends BasePresenter {
    public static Integer requestKey = OtpSubmitter.class.getName().hashCode();

    /**
     * Read only when withSessionToken is true; otherwise it is never sent.
     */
    private String sessionToken;
    /**
     * Defaults to false, so a token set without this flag is ignored and submitOtp is used.
     */
    private boolean withSessionToken;

    public OtpSubmitter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The listener gets only the Long id, not the full response. An exception thrown by the
     * listener's onResult is caught here as well, so it may be followed by a second callback
     * carrying an ErrorResult.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorSource, "Data");
            }
            Long id = data.getId();
            if (id == null) {
                throw new ValidationException(errorSource, "Details");
            }
            if (listener != null) {
                Result result = new Result(id, requestKey);
                listener.onResult(result);
            }
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                Result result = new Result(new ErrorResult(), requestKey);
                listener.onResult(result);
            }
        }
    }

    public void submit(OtpDTO otpDTO) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        // A null DTO returns with no request, no progress and no callback.
        if(otpDTO==null)return;
        ActionListener actionListener = apiClient.create(ActionListener.class);
        Call<BaseAddResponse> apiCall;
        if (withSessionToken) {
            // If the flag is set but no token was given, null is passed as the token.
            apiCall = actionListener.submitWithSession(sessionToken, otpDTO);
        } else {
            apiCall = actionListener.submitOtp(otpDTO);
        }
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                DialogUtils.showError(context, R.string.dialog_title_error, t.getMessage());
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestKey);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setWithSessionToken(boolean withSessionToken) {
        this.withSessionToken = withSessionToken;
    }
}
