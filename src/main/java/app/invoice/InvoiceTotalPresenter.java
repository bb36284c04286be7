/*
 * Fetches the invoice total for one day, optionally narrowed to a market, and reports it as a
 * Double to a ResultListener under this class's requestId. loadTotal turns the InvoiceSelection
 * into a date string and a market id list, then calls getInvoiceTotalOfDay. The callback hands the
 * body to handleTotalResponse. A missing data block or total gives an error dialog and an
 * ErrorResult; network errors give only the ErrorResult.
 */
package app.invoice;

import android.content.Context;

import app.api.InvoiceApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.InvoiceTotalOfDayResponse;
import com.dalveno.generic.response.InvoiceTotalOfDayResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import exception.ValidationException;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.Collections;
import java.util.List;

import app.filter.InvoiceSelection;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * Presenter class for invoice total
 */
public class InvoiceTotalPresenter extends BasePresenter {

    public static Integer requestId = InvoiceTotalPresenter.class.getName().hashCode();
    /**
     * Public as well as settable through setFilter; it is read only when loadTotal runs.
     */
    public InvoiceSelection filter;

    public InvoiceTotalPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    private void handleTotalResponse(InvoiceTotalOfDayResponse response) {
        try {
            validateResponse(response);
            InvoiceTotalOfDayResponseData data = response.getData();
            // data exists
            if (data == null) throw new ValidationException(errorContext, "Data");
            // A total of zero is still a valid result; only a null total is rejected.
            Double result = data.getTotal();
            if (result == null) throw new ValidationException(errorContext, "List");
            // callback
            if (listener != null) listener.onResult(new Result(result, requestId));
        } catch (Exception e) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void setFilter(InvoiceSelection filter) {
        this.filter = filter;
    }

    public void loadTotal() {
        // service
        Retrofit service = ApiClients.createFmcgService(context);
        InvoiceApi api = service.create(InvoiceApi.class);
        // Both parameters start null and stay null for any part the selection lacks. For example,
        // a selection with a market but no date sends the market's id in a one-element list and a
        // null date.
        String date = null;
        List<Long> marketIdList = null;
        // if filter
        if (filter != null) {
            if (filter.getMarket() != null) {
                marketIdList = Collections.singletonList(filter.getMarket().getId());
            }
            if (filter.getDate() != null) {
                date = DateUtils.formatDate(filter.getDate());
            }
        }
        Call<InvoiceTotalOfDayResponse> call = api.getInvoiceTotalOfDay(date, marketIdList);
        // Shown before enqueueing because both callbacks hide it when the reply arrives.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<InvoiceTotalOfDayResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<InvoiceTotalOfDayResponse> response) {
                hideProgress();
                handleTotalResponse(response.body());
            }
        });
    }

}
