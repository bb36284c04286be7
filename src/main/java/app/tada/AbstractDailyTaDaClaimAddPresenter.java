/*
 * Submits a DailyTaDaClaimDTO through the DailyTaDaClaimApi manage call on behalf of subclasses,
 * which call submitClaim and may override handleAddResponse. A plain Retrofit Callback is used, so
 * the reply is sorted here. A 401 refreshes the token and shows an info dialog. A successful or
 * non-empty reply goes to handleAddResponse, and any other reply is parsed from its error body
 * with Jackson and handled the same way. The listener is never called here; feedback comes by
 * dialog, and handleAddResponse signals a bad reply only by throwing SubmitException.
 */
package app.tada;

import android.content.Context;

import app.api.DailyTaDaClaimApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ResultListener;
import mvp.TokenManager;

import exception.SubmitException;
import exception.ValidationException;

public abstract class AbstractDailyTaDaClaimAddPresenter extends BasePresenter {

    public static Integer requestId = AbstractDailyTaDaClaimAddPresenter.class.getName().hashCode();

    public AbstractDailyTaDaClaimAddPresenter(Context context, ResultListener callback) {
        super(context, callback);
    }

    protected void submitClaim(DailyTaDaClaimDTO taDaClaim) {
        // Unlike the ElvaRix presenters, this call goes through createDefaultService and is not
        // passed to trackCall.
        Call<BaseAddResponse> call = ApiClients.createDefaultService(context).create(DailyTaDaClaimApi.class).manage(taDaClaim);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                if (response.code() == 401) {
                    // Unauthorized: refresh the token
                    try {
                        // The claim is not resent after the refresh. If refreshing throws, only a
                        // stack trace is printed and no dialog appears.
                        TokenManager.refreshToken(context);
                        showInfoDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    try {
                        handleAddResponse(response.body());
                    } catch (Exception e) {
                        // Any exception from handleAddResponse becomes an error dialog showing its
                        // message.
                        showErrorDialog(R.string.dialog_title_error, e.getMessage());
                    }
                } else {
                    // Read the response out of the error body
                    try {
                        // On the error-body path, a failure from parsing or from handleAddResponse
                        // becomes an error dialog.
                        String errorBody = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse listResponse = mapper.readValue(errorBody, BaseAddResponse.class);
                        handleAddResponse(listResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable e) {
                hideProgress();
                showErrorDialog(R.string.dialog_title_error, e.getMessage());
            }
        });
    }

    /**
     * Any exception, including a failure on a null response, is rewrapped as a SubmitException
     * that carries only the original message.
     */
    protected void handleAddResponse(BaseAddResponse response) throws SubmitException {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            } else if (data.getId() == null) {
                throw new ValidationException("Id");
            }
        } catch (Exception e) {
            throw new SubmitException(e.getMessage());
        }
    }
}
