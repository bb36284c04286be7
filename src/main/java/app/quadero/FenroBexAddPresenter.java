/*
 * Submits a FenroBex DTO through FenroBexApi.reOrderFenroBex and reports the outcome through the
 * BasePresenter dialog helpers. submitFenroBex shows progress and enqueues the call. On any HTTP
 * response it hides progress and routes the body, or the parsed error body, into
 * handleAddResponse. That method shows a success dialog only when validation passes and the
 * returned data has an id.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import exception.ValidationException;

import mvp.BasePresenter;
import mvp.ResultListener;
import mvp.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FenroBexAddPresenter extends BasePresenter {
    /**
     * Hash of the class name, so every instance shares the same identifier.
     */
    public static Integer sourceId = FenroBexAddPresenter.class.getName().hashCode();

    public FenroBexAddPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any validation failure, including missing data or a missing id, is caught and shown as an
     * error dialog carrying the exception message, so nothing propagates to the callback.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            if (data.getId() == null) {
                throw new ValidationException("Id");
            }
            showSuccess(R.string.dialog_title_success, R.string.order_submit_successful);
        } catch (Exception e) {
            showError(R.string.dialog_title_error, e.getMessage());
        }
    }

    public void submitFenroBex(FenroBexDTO fenroBex) {
        Call<BaseAddResponse> call = ApiClients
                .createDefaultService(context)
                .create(FenroBexApi.class)
                .reOrderFenroBex(fenroBex);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    // A 401 refreshes the token and tells the user so; the submission is not
                    // retried.
                    if (response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() ||
                            response.body() != null) {
                        // A body is handled whenever one is present, even when the status is not
                        // 2xx.
                        handleAddResponse(response.body());
                    } else {
                        // Failed calls carry the response object in the error body
                        String errorResponseString = response.errorBody().string();
                        // The error body is deserialized with Jackson into the same response type,
                        // so it goes through the same checks as a successful body.
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse errorResponse = mapper.readValue(
                                errorResponseString, BaseAddResponse.class);
                        handleAddResponse(errorResponse);
                    }
                } catch (Exception e) {
                    // Failures while reading or parsing the error body are logged and reported
                    // to the user in an error dialog.
                    e.printStackTrace();
                    showError(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                showError(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
