/*
 * Sends a FenroBex DTO to FenroBexApi.previewFenroBex and delivers the result to the
 * ResultListener, tagged with sourceId. loadFenroBex shows progress and enqueues the call. Every
 * HTTP response, or its parsed error body, goes to handleDetailsResponse. There the preview flag
 * chooses between passing the raw response on and validating it down to the nested FenroBexDTO.
 * Errors appear as dialogs through the BasePresenter helpers.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import exception.ValidationException;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FenroBexDetailPresenter extends BasePresenter {
    /**
     * Class-name hash that tags each Result sent from this presenter.
     */
    public static Integer sourceId = FenroBexDetailPresenter.class.getName().hashCode();

    public FenroBexDetailPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * When preview is false, the response must pass validateResponse and hold data with a
     * FenroBexDTO, and only that DTO is delivered. A missing piece raises a ValidationException,
     * which is shown as an error dialog.
     */
    private void handleDetailsResponse(FenroBexDetailsResponse response, boolean preview) {
        try {
            if (preview) {
                // In preview mode the whole response is handed on unchecked
                listener.onResult(new Result(response, sourceId));
            } else {
                validateResponse(response);
                FenroBexDetailsResponseData data = response.getData();
                if (data == null) {
                    throw new ValidationException("Data");
                }
                FenroBexDTO fenroBex = data.getFenroBex();
                if (fenroBex == null) {
                    throw new ValidationException("Secondary Order");
                }
                // Without a listener, the validated DTO is dropped.
                if (listener != null) {
                    listener.onResult(new Result(fenroBex, sourceId));
                }
            }
        } catch (Exception e) {
            showError(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Both modes call the same preview endpoint; the flag changes only how the response is
     * handled.
     */
    public void loadFenroBex(FenroBexDTO fenroBex, boolean preview) {
        Call<FenroBexDetailsResponse> call = ApiClients
                .createDefaultService(context)
                .create(FenroBexApi.class)
                .previewFenroBex(fenroBex);
        showProgress();
        call.enqueue(new Callback<FenroBexDetailsResponse>() {
            @Override
            public void onResponse(Call<FenroBexDetailsResponse> call, Response<FenroBexDetailsResponse> response) {
                hideProgress();
                try {
                    // On 401 the token is refreshed and a message is shown, and no result reaches
                    // the listener.
                    if (response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() ||
                            response.body() != null) {
                        handleDetailsResponse(response.body(), preview);
                    } else {
                        // Failed calls carry the response object in the error body
                        String errorResponseString = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        FenroBexDetailsResponse errorResponse = mapper.readValue(
                                errorResponseString, FenroBexDetailsResponse.class);
                        handleDetailsResponse(errorResponse, preview);
                    }
                } catch (Exception e) {
                    // Errors while reading or parsing the error body are logged and shown
                    // as an error dialog.
                    e.printStackTrace();
                    showError(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<FenroBexDetailsResponse> call, Throwable t) {
                // No result is delivered here, only an error dialog.
                hideProgress();
                showError(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
