/*
 * Fetches a single count from the orderedRetailerCount endpoint of the fmcg service, for an
 * optional date and market. loadOrderedRetailerCount builds both arguments from the optional
 * InvoiceSelection, enqueues the call, and passes the body to handleCountResponse on success. The
 * listener gets the Integer count or an ErrorResult, tagged with requestId.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.OrderedRetailerCountResponse;
import com.dalveno.generic.response.OrderedRetailerCountResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.List;

import app.common.ApiClients;

import app.filter.InvoiceSelection;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class OrderedRetailerCountLoader extends BasePresenter {
    public static Integer requestId = OrderedRetailerCountLoader.class.getName().hashCode();

    /**
     * Set only through setFilter and read when loadOrderedRetailerCount builds the request.
     */
    private InvoiceSelection filter;

    public OrderedRetailerCountLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Only a null count is an error. A count of 0 is a valid result and is passed on as the
     * Integer 0.
     */
    private void handleCountResponse(OrderedRetailerCountResponse response){
        try {
            checkResponse(response);
            OrderedRetailerCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageSource, "Data");

            Integer count = data.getCount();
            if (count == null) throw new ValidationException(messageSource, "List");

            if (listener != null)
                listener.onResult(new Result(count, requestId));

        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void loadOrderedRetailerCount() {
        Retrofit apiClient = ApiClients.createFmcgService(context);

        // Both stay null when there is no filter, market or date, and are sent as null. The list
        // is sent as MarketIdList, so it holds the filter's market (it held the distributor's id):
        // a market with id 7 gives [7].
        List<Long> distributorIdList = null;
        String date = null;
        if (filter != null) {
            if (filter.getMarket() != null)
                distributorIdList = Collections.singletonList(filter.getMarket().getId());

            // A filter with a market but no date sends a null date alongside the one-element
            // market list.
            if (filter.getDate() != null)
                date = DateUtils.formatDate(filter.getDate());
        }

        // The date comes first, then the id list; either may be null.
        Call<OrderedRetailerCountResponse> call = apiClient.create(FenroBexApi.class).orderedRetailerCount(date, distributorIdList);

        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<OrderedRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // A transport failure sends only the ErrorResult, with no dialog.
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<OrderedRetailerCountResponse> response) {
                hideProgress();
                handleCountResponse(response.body());
            }
        });
    }

    /**
     * Replaces any earlier filter; null means the request is not narrowed.
     */
    public void setFilter(InvoiceSelection filter) {
        this.filter = filter;
    }
}
