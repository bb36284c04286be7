/*
 * Checks an OtpDTO against the server within a session and reports whether it passed.
 * setSessionToken stores the token that verify sends with each verifyWithSession call, so it must
 * be set first. The success callback hands the body to handleResponse, which delivers the success
 * flag or an ErrorResult tagged with requestKey.
 */
package app.otp;

import android.content.Context;

import api.ActionListener;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import app.common.ApiClients;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

/**
 * Verifies an OTP
 */
public class OtpVerifier extends BasePresenter {
    public static Integer requestKey = OtpVerifier.class.getName().hashCode();

    /**
     * Null until setSessionToken runs; verify passes it on as it is.
     */
    private String sessionToken;

    public OtpVerifier(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A false flag is delivered as an ordinary Result, not as an ErrorResult, so the listener must
     * check the value. An ErrorResult means the reply or its handling failed. If getSuccess
     * returns a null Boolean, unboxing it into the primitive throws, and that ends in the catch
     * path.
     */
    private void handleResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if(data == null) {
                throw new ValidationException(errorSource, "Data");
            }
            boolean success = data.getSuccess();
            if (listener != null) {
                Result result = new Result(success, requestKey);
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

    /**
     * toVerify is sent without a null check, and the server's answer comes back through the same
     * callbacks.
     */
    public void verify(OtpDTO toVerify) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        ActionListener actionListener = apiClient.create(ActionListener.class);
        Call<BaseSuccessResponse> apiCall = actionListener.verifyWithSession(sessionToken, toVerify);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            // A transport failure shows no dialog here; it only gives the listener an ErrorResult
            // after progress is hidden.
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestKey);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
