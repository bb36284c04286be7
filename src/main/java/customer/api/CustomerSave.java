/*
 * Sends an edited customer to the server through CustomerApi.edit and reports the returned id to a
 * ResultListener. The customer is stored by setCustomer and read by save, so the setter must run
 * first. save shows progress, passes the call to addCall and enqueues it. A network failure
 * reports an ErrorResult, and a delivered body goes to handleResponse, which reports the id or
 * shows an error dialog and reports an ErrorResult.
 */
package customer.api;

import android.content.Context;

import app.api.CustomerApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class CustomerSave extends BasePresenter {

    public static Integer requestCode = CustomerSave.class.getName().hashCode();
    /**
     * Null until setCustomer is called; save passes whatever is stored, including null, without
     * checking it.
     */
    private CustomerDTO customer;

    public CustomerSave(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            Long customerId = data.getId();
            // An id in the response is the only sign of success the code checks, and the listener
            // gets it as a Long.
            if (customerId == null) throw new ValidationException(entityName, "Details");
            if (listener != null)
                listener.onResult(new Result(customerId, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void save() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<BaseAddResponse> apiCall = apiClient.create(CustomerApi.class).edit(customer);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }
}
