/*
 * Fetches the total of customer payments for one day, optionally limited to a customer and date
 * from an InvoiceSelection, and gives the total to the listener. The filter can be set through
 * setFilter or the public field, and fetchTotal reads it when it builds the query. The call runs
 * between showProgress and hideProgress. handleResponse forwards the Double total, or an
 * ErrorResult when the reply, its data or the total is missing.
 */
package app.payment.total;

import android.content.Context;

import app.api.CustomerPaymentTotalApi;
import app.filter.InvoiceSelection;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.CustomerPaymentTotalOfDayResponse;
import com.dalveno.generic.response.CustomerPaymentTotalOfDayResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DateUtils;
import util.DialogUtils;

import exception.ValidationException;

import java.util.Collections;
import java.util.List;

public class CustomerPaymentTotalTask extends BasePresenter {
    public static Integer tag = CustomerPaymentTotalTask.class.getName().hashCode();
    /**
     * Public and also assigned by setFilter; either way it is read only when fetchTotal runs.
     */
    public InvoiceSelection filter;

    public CustomerPaymentTotalTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(CustomerPaymentTotalOfDayResponse response) {
        try {
            validateResponse(response);
            CustomerPaymentTotalOfDayResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(name, "Data");
            // A total of 0.0 is a valid answer and is forwarded; only a null total fails, under
            // the label "List".
            Double totalAmount = data.getTotal();
            if (totalAmount == null)
                throw new ValidationException(name, "List");
            if (listener != null) listener.onResult(new Result(totalAmount, tag));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }

    public void fetchTotal() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        CustomerPaymentTotalApi api = apiClient.create(CustomerPaymentTotalApi.class);
        // Both query values start as null and stay null for any part the filter leaves out. With
        // no filter, the request carries neither a date nor a customer list.
        String date = null;
        List<Long> customerIdList = null;
        if (filter != null) {
            if (filter.getCustomer() != null) {
                // One customer at most, so the list holds a single id when a customer is chosen.
                customerIdList = Collections.singletonList(filter.getCustomer().getId());
            }
            if (filter.getDate() != null) {
                date = DateUtils.formatDate(filter.getDate());
            }
        }

        Call<CustomerPaymentTotalOfDayResponse> call = api.getTotalOfDay(date, customerIdList);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<CustomerPaymentTotalOfDayResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
            }

            @Override
            public void onSuccess(Response<CustomerPaymentTotalOfDayResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    public void setFilter(InvoiceSelection filter) {
        this.filter = filter;
    }
}
