/*
 * Fetches one page of customers, optionally narrowed by a query string, and reports the page to a
 * ResultListener. fetchList sends page and pageSize from the inherited presenter state together
 * with query. It calls syncToClientApp on a client from ApiClients.createService, rather than the
 * createFmcgService used by the other customer tasks. Failures report an ErrorResult, and a
 * delivered body is checked by handleResponse with validateResponse.
 */
package customer.api;

import android.content.Context;

import app.api.CustomerApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.CustomerListResponse;
import com.dalveno.generic.response.CustomerListResponseData;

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

public class CustomerListFetch extends BasePresenter {
    public static Integer requestCode = CustomerListFetch.class.getName().hashCode();

    /**
     * Sent as is, so it is null if setQuery was never called; it is kept between calls, so a later
     * fetchList reuses the last query.
     */
    String query;

    public CustomerListFetch(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(CustomerListResponse response) {
        try {
            validateResponse(response);
            CustomerListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            // Only a null content list fails; an empty list passes and is delivered.
            if (data.getContent() == null) throw new ValidationException(entityName, "List");
            // The whole data object, not just its content list, goes to the listener, so whatever
            // else it holds reaches the caller too.
            if (listener != null)
                listener.onResult(new Result(data, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void fetchList() {
        Retrofit apiClient = ApiClients.createService(context);
        Call<CustomerListResponse> apiCall = apiClient.create(CustomerApi.class).syncToClientApp(page, pageSize, query);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<CustomerListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<CustomerListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
