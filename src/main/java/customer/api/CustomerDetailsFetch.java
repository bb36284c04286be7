/*
 * Loads one customer's details by id and reports the CustomerDTO to a ResultListener. fetchDetails
 * ignores unusable ids and otherwise requests CustomerApi.getById, with progress shown and the
 * call passed to addCall. On failure an ErrorResult is reported. On success handleResponse unwraps
 * the data and then the customer, showing an error dialog and reporting an ErrorResult if either
 * is missing. Results are tagged with requestCode.
 */
package customer.api;

import android.content.Context;

import app.api.CustomerApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.CustomerDetailsResponseData;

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

public class CustomerDetailsFetch extends BasePresenter {

    public static Integer requestCode = CustomerDetailsFetch.class.getName().hashCode();

    public CustomerDetailsFetch(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(CustomerDetailsResponse response) {
        try {
            checkResponse(response);
            CustomerDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            CustomerDTO dto = data.getCustomer();
            // A missing customer is reported with the "Details" label, distinct from the "Data"
            // label used when the wrapper itself is absent.
            if (dto == null) throw new ValidationException(entityName, "Details");
            if (listener != null)
                listener.onResult(new Result(dto, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void fetchDetails(Long id) {
        // A null id or the value -1 returns at once: no request is made, no progress is shown and
        // the listener is never called, so a caller waiting for a Result gets none.
        if (id == null || id == -1) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<CustomerDetailsResponse> apiCall = apiClient.create(CustomerApi.class).getById(id);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<CustomerDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<CustomerDetailsResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
