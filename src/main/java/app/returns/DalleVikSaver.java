package app.returns;

import android.content.Context;

import app.api.CustomerDalleVikApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import app.common.ApiClients;

import exception.ValidationException;

/**
 * Sends one returned-product record to the server and reports the outcome to the listener, tagged
 * with requestCode.
 */
public class DalleVikSaver extends BasePresenter {
    /**
     * Derived from the class name, so every instance of this class shares the same code and
     * listeners can tell its results from other presenters' results.
     */
    public static Integer requestCode = DalleVikSaver.class.getName().hashCode();

    public DalleVikSaver(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void saveDalleVik(DalleVikDTO dalleVikDTO) {
        // A null record is dropped: no call is made, no progress is shown and the listener gets no
        // result, so callers must not wait for one.
        if (dalleVikDTO == null) return;
        // Create the API
        Retrofit apiClient = ApiClients.createFmcgService(context);
        CustomerDalleVikApi dalleVikApi = apiClient.create(CustomerDalleVikApi.class);
        Call<BaseSuccessResponse> call = dalleVikApi.add(dalleVikDTO);
        // indicate the progress is started
        showProgress();
        // add the call to the list of API calls
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // when call fails
                // indicate progress is over
                hideProgress();
                // if failed, send the error result to callback
                if (resultListener != null) {
                    resultListener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                // indicate progress is over
                hideProgress();
                // Progress is hidden first, so it is already gone when the handler shows an error
                // dialog.
                handleSaveResponse(response.body());
            }
        });
    }

    /**
     * Processes the save response and sends the information back to call back
     *
     * @param response data from the server
     */
    private void handleSaveResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            boolean success = data.getSuccess();
            // A false success flag is handled as an error, so the listener only ever receives true
            // as a successful result.
            if (!success) {
                throw new ValidationException(errorContext, "Details");
            }
            // send the result to callback
            if (resultListener != null) resultListener.onResult(new Result(success, requestCode));
        } catch (Exception ex) {
            // Any failure while reading the response ends here: the exception message is shown in
            // an error dialog, then the listener still gets an ErrorResult.
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            // send the error result to callback
            if (resultListener != null) resultListener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }
}
