/*
 * Loads the customer invoice list for an optional order and filter, and reports the invoices to a
 * ResultListener under this class's requestId. The setters store the order id and filter, and
 * loadList turns them into a SearchCriteriaDTO for InvoiceApi.getCustomerInvoiceList. The callback
 * hides progress and hands the body to handleListResponse. A missing data block, a missing content
 * list or a network error yields an ErrorResult.
 */
package app.invoice;

import android.content.Context;

import app.api.InvoiceApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import exception.ValidationException;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.Collections;
import java.util.List;

import app.filter.InvoiceFilter;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * Presenter class for the customer invoice list
 */
public class CustomerInvoiceListPresenter extends BasePresenter {

    public static Integer requestId = CustomerInvoiceListPresenter.class.getName().hashCode();
    private InvoiceFilter filter;
    /**
     * When null, no order id is set on the criteria.
     */
    private Long orderId;

    public CustomerInvoiceListPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    private void handleListResponse(CustomerInvoiceListResponse response) {
        try {
            validateResponse(response);
            CustomerInvoiceListResponseData data = response.getData();
            // data exists
            if (data == null) throw new ValidationException(errorContext, "Data");
            // The content list is unwrapped here, so listeners receive the
            // List<CustomerInvoiceDTO> directly. An empty list still counts as success.
            List<CustomerInvoiceDTO> result = data.getContent();
            if (result == null) throw new ValidationException(errorContext, "Details");
            // callback
            if (listener != null) listener.onResult(new Result(result, requestId));
        } catch (Exception e) {
            // A dialog appears only for rejected responses; the network-error branch below skips
            // it.
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void loadList() {
        // service
        Retrofit service = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // No active flag is set here. An empty criteria object is sent when neither an order id
        // nor a filter is present.
        if (orderId != null) {
            criteria.setOrderId(orderId);
        }
        // filter
        if (filter != null) {
            criteria.setInvoiceStatusFilter(filter.getInvoiceStatusFilter());
            String fromDate = DateUtils.formatDate(filter.getFromDate());
            criteria.setFromDate(fromDate);
            String toDate = DateUtils.formatDate(filter.getToDate());
            criteria.setToDate(toDate);
            // Only one market can be chosen, so its id goes in as a single-element list.
            if (filter.getMarket() != null) {
                criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        InvoiceApi api = service.create(InvoiceApi.class);
        Call<CustomerInvoiceListResponse> call = api.getCustomerInvoiceList(criteria);
        // Shown before enqueueing since both callbacks hide it once the asynchronous reply
        // arrives.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<CustomerInvoiceListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<CustomerInvoiceListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }

}
