/*
 * Sends a FenroBexDTO to the previewOrderAndDeliveryBySerial endpoint of the default service and
 * passes the FenroBexDTO in the reply to the listener. loadDetails uses a plain Retrofit Callback,
 * so onResponse sorts the responses itself. A 401 triggers a token refresh and a message, and a
 * 2xx reply goes to handleDetailsResponse. Any other error body is parsed with Jackson into the
 * same type and sent through that handler. Only a valid DTO reaches the listener; every failure
 * ends in showErrorMessage with no Result.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.common.ApiClients;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import exception.ValidationException;

public class FenroBexDetailsLoader extends BasePresenter {
    public static Integer requestId = FenroBexDetailsLoader.class.getName().hashCode();

    public FenroBexDetailsLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Every failed check ends in showErrorMessage only. No ErrorResult is sent, so the listener
     * gets nothing when the reply is rejected.
     */
    private void handleDetailsResponse(FenroBexDetailsResponse response) {
        try {
            checkResponse(response);
            FenroBexDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException("Data");

            FenroBexDTO dto = data.getFenroBex();
            if (dto == null) throw new ValidationException("Secondary Order");

            if (listener != null)
                listener.onResult(new Result(dto, requestId));

        } catch (Exception e) {
            showErrorMessage(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * The DTO is sent as given, with no null check. The call is not passed to registerCall.
     */
    public void loadDetails(FenroBexDTO dto) {
        Retrofit apiClient = ApiClients.createDefaultService(context);
        Call<FenroBexDetailsResponse> call = apiClient.create(FenroBexApi.class).previewOrderAndDeliveryBySerial(dto);

        showProgress();

        call.enqueue(new Callback<FenroBexDetailsResponse>() {
            @Override
            public void onFailure(Call<FenroBexDetailsResponse> apiCall, Throwable e) {
                hideProgress();
                showErrorMessage(R.string.dialog_title_error, e.getMessage());
            }

            @Override
            public void onResponse(Call<FenroBexDetailsResponse> apiCall, Response<FenroBexDetailsResponse> response) {
                hideProgress();
                Exception ex;
                // On a 401 the token is refreshed and a message is shown. The preview request
                // itself is not resent, so no result arrives for this call.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        return;
                    } catch (Exception e) {
                        ex = e;
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    handleDetailsResponse(response.body());
                    return;
                } else {
                    try {
                        // Otherwise the text from response.errorBody().string() is parsed by Jackson as the
                        // same response type, so a payload of that shape goes through the same
                        // checks.
                        String errorBody = response.errorBody().string();

                        // A new mapper is made for each error response. readValue throws on text
                        // that does not map to FenroBexDetailsResponse, and that exception is
                        // caught below.
                        ObjectMapper objectMapper = new ObjectMapper();
                        FenroBexDetailsResponse fenroBexDetailsResponse = objectMapper.readValue(errorBody, FenroBexDetailsResponse.class);
                        handleDetailsResponse(fenroBexDetailsResponse);
                        return;
                    } catch (Exception e) {
                        ex = e;
                    }
                }
                // Reached only when the refresh or the parse threw. The error is printed and shown
                // in a dialog, as the other failures are.
                ex.printStackTrace();
                showErrorMessage(R.string.dialog_title_error, ex.getMessage());
            }
        });
    }
}
