/*
 * Loads the retailer-to-ElvaRix invoice list for the current order and optional filter, and
 * reports the list data to a ResultListener under this class's requestId. setOrderId and setFilter
 * only store state. loadList reads that state when it builds the SearchCriteriaDTO, so the setters
 * must be called before it. handleListResponse requires data with non-null content.
 */
package app.evvemex;

import android.content.Context;

import app.api.RetailerToElvaRixApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RetailerToElvaRixListResponse;
import com.dalveno.generic.response.RetailerToElvaRixListResponseData;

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

import app.filter.InvoiceFilter;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * Presenter class for the retailer invoice list
 */
public class EvveMexListPresenter extends BasePresenter {

    public static Integer requestId = EvveMexListPresenter.class.getName().hashCode();
    /**
     * Optional; when null, no status, date or market criteria are added.
     */
    private InvoiceFilter filter;
    /**
     * Sent as is, so a null order id leaves the criteria's order id null.
     */
    private Long orderId;

    public EvveMexListPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    private void handleListResponse(RetailerToElvaRixListResponse response) {
        try {
            validateResponse(response);
            // data
            RetailerToElvaRixListResponseData data = response.getData();
            // data exists
            if (data == null) throw new ValidationException(errorContext, "Data");
            // Content must be non-null, but the listener gets the whole
            // RetailerToElvaRixListResponseData and reads getContent() itself.
            if (data.getContent() == null) throw new ValidationException(errorContext, "Details");
            // callback
            if (listener != null) listener.onResult(new Result(data, requestId));
        } catch (Exception e) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void loadList() {
        // service
        Retrofit service = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Active is always requested in this list, whatever the filter says.
        criteria.setActive(true);
        criteria.setOrderId(orderId);
        // filter
        if (filter != null) {
            // Status and both dates are copied whenever a filter is set; the dates go through
            // DateUtils.formatDate to become strings.
            criteria.setInvoiceStatusFilter(filter.getInvoiceStatusFilter());
            String fromDate = DateUtils.formatDate(filter.getFromDate());
            criteria.setFromDate(fromDate);
            String toDate = DateUtils.formatDate(filter.getToDate());
            criteria.setToDate(toDate);
            if (filter.getMarket() != null) {
                // A single chosen market becomes a one-element id list; with no market, the list
                // is left unset.
                criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        RetailerToElvaRixApi api = service.create(RetailerToElvaRixApi.class);
        Call<RetailerToElvaRixListResponse> call = api.retailerToElvaRixList(criteria);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerToElvaRixListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                // Network errors send only an ErrorResult, with no dialog.
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<RetailerToElvaRixListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }

}
