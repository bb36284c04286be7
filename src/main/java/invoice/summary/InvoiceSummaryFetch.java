/*
 * Fetches a product summary list for invoices and reports it to a ResultListener. A caller may set
 * an InvoiceFilter with setFilter. fetchSummaries turns it into a SearchCriteriaDTO, picks one of
 * four endpoints from the dealer and retailer-channel flags, shows progress, passes the call to
 * addCall and enqueues it. The failure callback reports an ErrorResult, and a delivered body goes
 * to handleResponse, which reports the list or shows an error dialog and reports an ErrorResult.
 * Each Result is tagged with requestCode.
 */
package invoice.summary;

import android.content.Context;

import app.api.ElvaRixApi;
import app.api.InvoiceApi;
import api.RetailerInvoiceApi;
import app.api.RetailerToElvaRixApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.Collections;
import java.util.List;

import app.filter.InvoiceFilter;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class InvoiceSummaryFetch extends BasePresenter {

    public static Integer requestCode = InvoiceSummaryFetch.class.getName().hashCode();

    /**
     * Optional. When it is null the request carries only the active flag, and a filter once set
     * stays in use for later fetches.
     */
    private InvoiceFilter filter;

    public InvoiceSummaryFetch(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(InvoiceProductSummaryListResponse response) {
        try {
            checkResponse(response);
            InvoiceProductSummaryListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            List<OrderedProductSummaryDTO> list = data.getContent();
            // An empty list passes; only a null list is an error.
            if (list == null) throw new ValidationException(entityName, "List");
            if (listener != null)
                listener.onResult(new Result(list, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void fetchSummaries(boolean isDealer, boolean isRetailerChannel) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Set on every request, with or without a filter.
        dto.setActive(true);
        if (filter != null) {
            // The filter's status is copied as is, and both dates go through DateUtils.toIsoDate,
            // with no checks of their own here.
            dto.setInvoiceStatusFilter(filter.getInvoiceStatus());
            dto.setFromDate(DateUtils.toIsoDate(filter.getFromDate()));
            dto.setToDate(DateUtils.toIsoDate(filter.getToDate()));
            // Only one market can be sent: its id becomes a one-element list, and with no market
            // the list field is left unset.
            if (filter.getMarket() != null)
                dto.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
        }
        // Each combination of channel and dealer flag uses its own endpoint
        Call<InvoiceProductSummaryListResponse> apiCall;
        // For example, isRetailerChannel true with isDealer false calls
        // RetailerToElvaRixApi.retailerToElvaRixProductSummary, while both false calls
        // InvoiceApi.elvaRixProductSummary; the same dto goes to whichever endpoint is chosen.
        if (isRetailerChannel) {
            if (isDealer) {
                apiCall = apiClient.create(ElvaRixApi.class).elvaRixProductSummary(dto);
            } else {
                apiCall = apiClient.create(RetailerToElvaRixApi.class).retailerToElvaRixProductSummary(dto);
            }
        } else {
            if (isDealer) {
                apiCall = apiClient.create(RetailerInvoiceApi.class).elvaRixProductSummary(dto);
            } else {
                apiCall = apiClient.create(InvoiceApi.class).elvaRixProductSummary(dto);
            }
        }
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<InvoiceProductSummaryListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<InvoiceProductSummaryListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }
}
