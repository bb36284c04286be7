/*
 * Loads one GalriMexDTO by its id through the galriMexDetails call and passes it to the
 * ResultListener. loadDetails shows progress and enqueues the request. The success callback hides
 * progress and hands the body to handleDetailsResponse, which either delivers the DTO or shows an
 * error dialog and delivers an ErrorResult. Both kinds of Result carry requestKey.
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
 * Loads details of a Dealer Order by its id
 */
public class GalriMexDetailsLoader extends BasePresenter {
    /**
     * Hash of the class name. It differs from GalriMexDetailsFetcher's key even though both
     * deliver a GalriMexDTO.
     */
    public static Integer requestKey = GalriMexDetailsLoader.class.getName().hashCode();

    public GalriMexDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The listener receives only the GalriMexDTO. A missing data block fails with "Data" and a
     * missing order with "Details". Errors from checkResponse take the same dialog and ErrorResult
     * path.
     */
    private void handleDetailsResponse(GalriMexDetailsResponse response) {
        try {
            checkResponse(response);
            GalriMexDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorSource, "Data");
            }
            GalriMexDTO galriMexDTO = data.getGalriMex();
            if (galriMexDTO == null) {
                throw new ValidationException(errorSource, "Details");
            }
            if (listener != null) {
                Result result = new Result(galriMexDTO, requestKey);
                listener.onResult(result);
            }
        } catch (Exception e) {
            // Because listener.onResult is inside the try, an exception thrown by the listener
            // also ends here. The listener may then be called twice: once with the DTO and then
            // with an ErrorResult.
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                Result result = new Result(new ErrorResult(), requestKey);
                listener.onResult(result);
            }
        }
    }

    /**
     * The id is passed on without a null check, so a null id still produces a request, and its
     * outcome comes back through the same callbacks. Progress is shown before the call is enqueued
     * and is hidden first thing in each callback.
     */
    public void loadDetails(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        GalriMexApi galriMexApi = apiClient.create(GalriMexApi.class);
        Call<GalriMexDetailsResponse> apiCall = galriMexApi.galriMexDetails(id);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<GalriMexDetailsResponse>(context) {
            // A transport failure shows no dialog here; the listener only receives an ErrorResult.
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
