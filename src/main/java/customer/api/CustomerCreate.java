/*
 * Creates a customer on the server from a CustomerDTO and reports the new id to a ResultListener.
 * create sends the DTO through CustomerApi.add, showing progress and passing the call to addCall
 * before enqueueing it. The failure callback reports an ErrorResult. The success callback hands
 * the body to handleResponse, which requires data with a non-null id and otherwise shows an error
 * dialog and reports an ErrorResult. All Results carry requestCode.
 */
package customer.api;

import android.content.Context;

import app.api.CustomerApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.response.CustomerAddResponse;
import com.dalveno.generic.response.CustomerAddResponseData;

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

public class CustomerCreate extends BasePresenter {

    public static Integer requestCode = CustomerCreate.class.getName().hashCode();

    public CustomerCreate(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(CustomerAddResponse response) {
        try {
            checkResponse(response);
            CustomerAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            Long customerId = data.getId();
            // Success is judged only by the presence of an id, which the listener receives as a
            // Long.
            if (customerId == null) throw new ValidationException(entityName, "Details");
            if (listener != null)
                listener.onResult(new Result(customerId, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void create(CustomerDTO customerDTO) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        // A null argument is replaced by an empty DTO, so a request is still sent rather than
        // failing here.
        if(customerDTO == null) customerDTO = new CustomerDTO();
        Call<CustomerAddResponse> apiCall = apiClient.create(CustomerApi.class).add(customerDTO);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<CustomerAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<CustomerAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
