/*
 * Asks the FMCG service how many retailers are planned and delivers the count as an Integer. An
 * optional InvoiceSelection filter can narrow the query to one market and one date. load() reads
 * the filter at call time, either from the public field or from setFilter. Success and failure
 * both hide progress. Every failure reaches the listener as an ErrorResult under requestKey, the
 * invalid-response case with an error dialog as well.
 */
package app.zaltaro;

import android.content.Context;

import app.api.ZaltaRoApi;
import app.common.ApiClients;
import app.filter.InvoiceSelection;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.PlannedRetailerCountResponse;
import com.dalveno.generic.response.PlannedRetailerCountResponseData;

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

import java.util.Collections;
import java.util.List;

import exception.ValidationException;

public class PlannedRetailerCountLoader extends BasePresenter {

    public static Integer requestKey = PlannedRetailerCountLoader.class.getName().hashCode();
    /**
     * Public and also set through setFilter; null means neither a market nor a date is sent.
     */
    public InvoiceSelection filter;

    public PlannedRetailerCountLoader(Context context, ResultListener listener) {
        super(context, listener);
    }


    private void handleCountResponse(PlannedRetailerCountResponse response) {
        try {
            checkResponse(response);
            PlannedRetailerCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            // A count of zero is a valid result; only a missing count is rejected, under the
            // "List" label.
            Integer details = data.getCount();
            if (details == null) throw new ValidationException(errorContext, "List");
            if (listener != null) {
                listener.onResult(new Result(details, requestKey));
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestKey));
            }
        }
    }


    public void load() {

        Retrofit client = ApiClients.createFmcgService(context);

        ZaltaRoApi api = client.create(ZaltaRoApi.class);
        // These stay null when the filter or its market or date is missing, and are passed to
        // count() as null.
        List<Long> marketIds = null;
        String date = null;

        if (filter != null) {
            if (filter.getMarket() != null) {
                // Wraps the single selected market id in a one-element list, e.g. market id 42
                // becomes [42].
                marketIds = Collections.singletonList(filter.getMarket().getId());
            }
            if (filter.getDate() != null) {
                // The date is sent as the string produced by DateUtils.formatDate, not as a
                // Calendar.
                date = DateUtils.formatDate(filter.getDate());
            }
        }

        Call<PlannedRetailerCountResponse> call = api.count(date, marketIds);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<PlannedRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestKey));
                }
            }

            @Override
            public void onSuccess(Response<PlannedRetailerCountResponse> response) {
                hideProgress();
                handleCountResponse(response.body());
            }
        });
    }

    public void setFilter(InvoiceSelection filter) {
        this.filter = filter;
    }
}
