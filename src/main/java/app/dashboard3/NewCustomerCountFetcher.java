/*
 * Asks the dashboard API for the count of new customers among active records, optionally limited
 * to a date range, and reports the Integer to the ResultListener. fetchCount sends the request
 * behind a progress indicator, and handleCount turns the response into either the count or an
 * ErrorResult, each tagged with requestId.
 */
package app.dashboard3;

import android.content.Context;

import app.api.DashboardApi;

import app.common.ApiClients;

import app.filter.DateRange;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import exception.ValidationException;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.NewCustomerCountResponse;
import com.dalveno.generic.response.NewCustomerCountResponseData;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DateUtils;
import util.DialogUtils;

public class NewCustomerCountFetcher extends BasePresenter {
    /**
     * The class-name hash marks each Result from this class and differs from the other fetchers'
     * ids unless two hashes collide.
     */
    public static Integer requestId = NewCustomerCountFetcher.class.getName().hashCode();

    /**
     * Read only when fetchCount builds its criteria; null means no from or to date is sent.
     */
    private DateRange dateRange;

    public NewCustomerCountFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleCount(NewCustomerCountResponse response) {
        try {
            validateResponse(response);
            NewCustomerCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorTag, "Data");
            // A count of zero passes; only a missing count is rejected, with the tag "Details".
            Integer details = data.getCount();
            if (details == null) throw new ValidationException(errorTag, "Details");
            if (listener != null) {
                listener.onResult(new Result(details, requestId));
            }
        } catch (Exception ex) {
            // The exception's message becomes the dialog text, and the dialog appears before the
            // listener hears of the error.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }

    public void fetchCount() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only active records are counted, with or without a date range.
        criteria.setActive(true);
        if (this.dateRange != null) {
            // For a range holding one date, from is startOf and to is endOf that same date, so
            // both ends rest on a single day value.
            criteria.setFromDate(DateUtils.format(DateUtils.startOf(this.dateRange.getDate())));
            criteria.setToDate(DateUtils.format(DateUtils.endOf(this.dateRange.getDate())));
        }
        Call<NewCustomerCountResponse> call = client.create(DashboardApi.class).getNewCustomerCount(criteria);
        showProgress();
        // Tracked with the base presenter before enqueue, so it is registered before any callback
        // can run.
        track(call);
        call.enqueue(
                new ApiCallback<NewCustomerCountResponse>(context) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // Progress is hidden first so the indicator clears even when the listener
                        // is null.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<NewCustomerCountResponse> response) {
                        hideProgress();
                        // A null body ends in handleCount's catch and so yields an ErrorResult.
                        handleCount(response.body());
                    }
                });
    }

    /**
     * Only stored; the next fetchCount reads it.
     */
    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
}
