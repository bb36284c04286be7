/*
 * Fetches the number of pending retailers and reports it to a ResultListener. fetchCount requests
 * CustomerApi.getPendingRetailerCount, with progress shown and the call passed to addCall. The
 * failure callback reports an ErrorResult. The success callback passes the body to handleResponse,
 * which reads the count from the response's data object. Unlike the other tasks here, an invalid
 * response shows no error dialog: it only prints the stack trace and reports an ErrorResult.
 */
package customer.api;

import android.content.Context;

import app.api.CustomerApi;

import com.dalveno.generic.response.PendingRetailerCountResponse;
import com.dalveno.generic.response.PendingRetailerCountResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import app.common.ApiClients;

import exception.ValidationException;

public class PendingRetailerCountFetch extends BasePresenter{
    public PendingRetailerCountFetch(Context context, ResultListener listener) {
        super(context, listener);
    }
    /**
     * The hash of the class name, which identifies this task's Results to a listener shared with
     * other tasks.
     */
    public static Integer requestCode = PendingRetailerCountFetch.class.getName().hashCode();

    private void handleResponse(PendingRetailerCountResponse response){
        try{
            checkResponse(response);
            if (response == null) throw new ValidationException(entityName, "Data");
            PendingRetailerCountResponseData pendingRetailerCountResponseData = response.getPendingRetailerCountResponseData();
            if (pendingRetailerCountResponseData == null) throw new ValidationException(entityName, "Details");
            // The count itself is not checked, so a null count is delivered as a successful Result
            // with a null value.
            Integer pendingRetailerCount = pendingRetailerCountResponseData.getCount();
            if (listener != null)
                listener.onResult(new Result(pendingRetailerCount, requestCode));
        } catch (Exception e){
            // Any exception here is printed and reported to the listener as an ErrorResult,
            // like the network failure path.
            e.printStackTrace();
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), requestCode));
        }

    }

    public void fetchCount() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<PendingRetailerCountResponse> apiCall = apiClient.create(CustomerApi.class).getPendingRetailerCount();
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<PendingRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<PendingRetailerCountResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });

    }
}
