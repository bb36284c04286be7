/*
 * Posts a whole GalriMexDTO to the previewGalriMex call and hands back the GalriMexDTO the server
 * returns. fetch guards against null, shows progress and enqueues the call. On success
 * handleDetailsResponse unwraps the data and its galriMex field and passes only that DTO to the
 * listener, while any failure yields an ErrorResult tagged with requestKey.
 */
package app.galrimex;

import android.content.Context;

import app.api.GalriMexApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.response.GalriMexDetailsResponse;
import com.dalveno.generic.response.GalriMexDetailsResponseData;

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

/**
 * Fetches details of a Dealer Order.
 */
public class GalriMexDetailsFetcher extends BasePresenter {
    /**
     * Hash of the class name, so results from this fetcher can be told apart from those of
     * GalriMexDetailsLoader, which delivers the same DTO type.
     */
    public static Integer requestKey = GalriMexDetailsFetcher.class.getName().hashCode();

    public GalriMexDetailsFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Unlike the other handlers here, each ValidationException is built without errorSource, and
     * the missing order is named "Dealer Order" rather than "Details". A null body reaches the
     * catch through checkResponse or getData. An exception thrown by the listener's onResult is
     * caught as well, which leads to the dialog and a second callback carrying an ErrorResult.
     */
    private void handleDetailsResponse(GalriMexDetailsResponse response) {
        try {
            checkResponse(response);
            GalriMexDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            GalriMexDTO galriMexDTO = data.getGalriMex();
            if (galriMexDTO == null) {
                throw new ValidationException("Dealer Order");
            }
            if (listener != null) {
                Result result = new Result(galriMexDTO, requestKey);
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
     * Sends the whole unsaved order to the preview endpoint and returns the server's computed
     * GalriMexDTO. A null order returns with no callback at all.
     */
    public void fetch(GalriMexDTO order) {
        if (order == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        GalriMexApi galriMexApi = apiClient.create(GalriMexApi.class);
        Call<GalriMexDetailsResponse> apiCall = galriMexApi.previewGalriMex(order);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<GalriMexDetailsResponse>(context) {
            // No dialog is shown here on transport failure; the listener only gets an ErrorResult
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
            public void onSuccess(Response<GalriMexDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }
        });
    }
}
