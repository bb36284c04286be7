/*
 * Fetches an order amount and count for a day, optionally narrowed to one market, from the fmcg
 * service. loadOrderTotalOfDay reads the optional InvoiceSelection, formats its date and wraps its
 * market id in a list. It then enqueues orderTotalOfDay, and onSuccess passes the body to
 * handleTotalResponse. The listener gets the OrderAmountAndCountDto or an ErrorResult, tagged with
 * requestId.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderAmountAndCountDto;
import com.dalveno.generic.response.OrderTotalOfDayResponse;
import com.dalveno.generic.response.OrderTotalOfDayResponseData;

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

public class OrderTotalOfDayLoader extends BasePresenter {
    public static Integer requestId = OrderTotalOfDayLoader.class.getName().hashCode();

    /**
     * Can be assigned directly as well as through setFilter. It is read only when
     * loadOrderTotalOfDay builds the request.
     */
    public InvoiceSelection filter;

    public OrderTotalOfDayLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * A missing data block or DTO throws. The catch shows a dialog and sends an ErrorResult, so
     * the listener hears back on both paths.
     */
    private void handleTotalResponse(OrderTotalOfDayResponse response){
        try {
            checkResponse(response);
            OrderTotalOfDayResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageSource, "Data");

            OrderAmountAndCountDto dto = data.getDto();
            if (dto == null) throw new ValidationException(messageSource, "List");

            if (listener != null)
                listener.onResult(new Result(dto, requestId));

        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void loadOrderTotalOfDay() {
        Retrofit apiClient = ApiClients.createFmcgService(context);

        // Both stay null when there is no filter, market or date, and are sent as null. The list
        // is sent as MarketIdList, so it holds the filter's market (it held the distributor's id):
        // a market with id 7 gives [7].
        List<Long> distributorIdList = null;
        String date = null;
        if (filter != null) {
            if (filter.getMarket() != null)
                distributorIdList = Collections.singletonList(filter.getMarket().getId());

            // The market and date are checked separately. A filter with market 7 but no date sends
            // a null date with [7].
            if (filter.getDate() != null)
                date = DateUtils.formatDate(filter.getDate());
        }

        // The date comes first, then the id list; either may be null.
        Call<OrderTotalOfDayResponse> call = apiClient.create(FenroBexApi.class).orderTotalOfDay(date, distributorIdList);

        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<OrderTotalOfDayResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // A transport failure sends only the ErrorResult, with no dialog. Dialogs come
                // from handleTotalResponse.
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<OrderTotalOfDayResponse> response) {
                hideProgress();
                handleTotalResponse(response.body());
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
