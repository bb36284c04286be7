package app.returns;

import android.content.Context;

import app.api.CustomerDalleVikApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.response.CustomerDalleVikDetailsResponse;
import com.dalveno.generic.response.CustomerDalleVikDetailsResponseData;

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
 * Loads a single returned product by id and delivers it as a DalleVikDTO under requestCode.
 */
public class DalleVikDetailsLoader extends BasePresenter {
    /**
     * Derived from the class name, so all instances share this code and listeners can match
     * results to this loader.
     */
    public static Integer requestCode = DalleVikDetailsLoader.class.getName().hashCode();

    public DalleVikDetailsLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void loadDalleVikDetails(Long id) {
        // A null id returns without a call, progress or result, so callers must not wait for one.
        if (id == null) return;
        // Create the API
        Retrofit apiClient = ApiClients.createFmcgService(context);
        CustomerDalleVikApi dalleVikApi = apiClient.create(CustomerDalleVikApi.class);
        Call<CustomerDalleVikDetailsResponse> call = dalleVikApi.getById(id);
        // indicate the progress is started
        showProgress();
        // add the call to the list of API calls
        addCall(call);
        call.enqueue(new ApiCallback<CustomerDalleVikDetailsResponse>(context) {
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
            public void onSuccess(Response<CustomerDalleVikDetailsResponse> response) {
                // indicate progress is over
                hideProgress();
                handleDetailsResponse(response.body());
            }
        });
    }

    /**
     * Processes the details response and sends the information back to call back
     *
     * @param response data from the server
     */
    private void handleDetailsResponse(CustomerDalleVikDetailsResponse response) {
        try {
            checkResponse(response);
            CustomerDalleVikDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            // The single record is read from getReturnedProducts; if it is missing, that is
            // reported as a "Details" validation error.
            DalleVikDTO dalleVikDTO = data.getReturnedProducts();
            if (dalleVikDTO == null) {
                throw new ValidationException(errorContext, "Details");
            }
            // send the result to callback
            if (resultListener != null) resultListener.onResult(new Result(dalleVikDTO, requestCode));
        } catch (Exception ex) {
            // Any failure while reading the response is shown as a dialog with the exception
            // message, and the listener still receives an ErrorResult.
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            // send the error result to callback
            if (resultListener != null) resultListener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }
}
