/*
 * Asks the dashboard API how many new distributors there are among active records, optionally
 * bounded by a date range, and delivers the Integer to the ResultListener. fetchCount builds and
 * enqueues the request while progress shows; handleCount checks the response and sends either the
 * count or an ErrorResult under requestId.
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
import com.dalveno.generic.response.NewDistributorCountResponse;
import com.dalveno.generic.response.NewDistributorCountResponseData;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DateUtils;
import util.DialogUtils;

public class NewDistributorCountFetcher extends BasePresenter {
    /**
     * Lets a listener that also receives other fetchers' results pick out this class's Result by
     * comparing ids.
     */
    public static Integer requestId = NewDistributorCountFetcher.class.getName().hashCode();

    /**
     * Stays null unless setDateRange is called; the request then has no date filter.
     */
    private DateRange dateRange;

    public NewDistributorCountFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The response passes the inherited validateResponse, then must hold non-null data and a
     * non-null count; failing any step shows a dialog and sends an ErrorResult.
     */
    private void handleCount(NewDistributorCountResponse response) {
        try {
            validateResponse(response);
            NewDistributorCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorTag, "Data");
            // Zero is a valid count and reaches the listener as is.
            Integer details = data.getCount();
            if (details == null) throw new ValidationException(errorTag, "Details");
            if (listener != null) {
                listener.onResult(new Result(details, requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }

    public void fetchCount() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Restricts the count to active records whether or not dates are set.
        criteria.setActive(true);
        if (this.dateRange != null) {
            // from and to both derive from the range's single date via DateUtils.startOf and
            // DateUtils.endOf.
            criteria.setFromDate(DateUtils.format(DateUtils.startOf(this.dateRange.getDate())));
            criteria.setToDate(DateUtils.format(DateUtils.endOf(this.dateRange.getDate())));
        }
        Call<NewDistributorCountResponse> call = client.create(DashboardApi.class).getNewDistributorCount(criteria);
        // Progress starts before the call is queued and is hidden in both callbacks.
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<NewDistributorCountResponse>(context) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // No dialog is raised on this path, only the ErrorResult.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<NewDistributorCountResponse> response) {
                        hideProgress();
                        // Progress is hidden before checking, so a failed check still leaves the
                        // indicator cleared.
                        handleCount(response.body());
                    }
                });
    }

    /**
     * Must be set before fetchCount, since criteria are built at the start of that call.
     */
    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
}
