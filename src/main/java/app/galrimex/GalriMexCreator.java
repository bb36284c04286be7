/*
 * Sends a GalriMexDTO to the server through the GalriMexApi editGalriMex call and reports the
 * outcome to the ResultListener. create builds the Retrofit client, shows progress and enqueues
 * the call. The success callback hides progress and passes the body to handleAddResponse, which
 * checks it and delivers either the whole BaseAddResponse or an ErrorResult, each tagged with
 * requestKey.
 */
package app.galrimex;

import android.content.Context;

import app.api.GalriMexApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

/**
 * Create Dealer Order
 */
public class GalriMexCreator extends BasePresenter {
    /**
     * Hash of the class name, attached to every Result this presenter delivers so a listener
     * shared by several presenters can tell which request answered.
     */
    public static Integer requestKey = GalriMexCreator.class.getName().hashCode();

    public GalriMexCreator(Context context, ResultListener listener) {
        super(context, listener);
    }


    /**
     * Accepts the response only when checkResponse passes and the data holds a non-null id. A null
     * body also lands in the catch, through checkResponse or the getData call. Because onResult
     * runs inside the try, an exception thrown by the listener is caught too, and the listener is
     * then called a second time with an ErrorResult.
     */
    private void handleAddResponse(BaseAddResponse response) {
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
                Result result = new Result(response, requestKey);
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

    public void create(GalriMexDTO order) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        // Unlike SubmitGalriMex, a null order is still sent, as an empty DTO.
        if (order == null) order = new GalriMexDTO();
        GalriMexApi galriMexApi = apiClient.create(GalriMexApi.class);
        Call<BaseAddResponse> apiCall = galriMexApi.editGalriMex(order);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            // A transport failure hides progress and gives the listener an ErrorResult; this
            // method shows no error dialog itself.
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestKey);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }
}
