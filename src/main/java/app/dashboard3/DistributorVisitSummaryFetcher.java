/*
 * Requests a distributor visit summary for active records from the dashboard API and hands the
 * CustomerVisitSummaryDTO to the ResultListener. fetchSummary builds the criteria, optionally
 * bounded by the stored date range, shows progress and enqueues the call. The callback hides
 * progress and then either reports an ErrorResult or passes the body to handleSummary for
 * checking. setDateRange must come before fetchSummary for the range to apply.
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
import com.dalveno.generic.dto.CustomerVisitSummaryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorVisitSummaryResponse;
import com.dalveno.generic.response.DistributorVisitSummaryResponseData;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DateUtils;
import util.DialogUtils;

public class DistributorVisitSummaryFetcher extends BasePresenter {
    /**
     * Hash of the fully qualified class name, attached to every Result so a listener shared by
     * several fetchers can tell which one answered; being static, all instances share it.
     */
    public static Integer requestId = DistributorVisitSummaryFetcher.class.getName().hashCode();

    /**
     * Null until setDateRange is called; while null the request carries no date bounds.
     */
    private DateRange dateRange;

    public DistributorVisitSummaryFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception here, including one from the inherited validateResponse or a null response
     * reaching getData(), falls to the catch; the summary is delivered only when both data and its
     * summary are non-null.
     */
    private void handleSummary(DistributorVisitSummaryResponse response) {
        try {
            validateResponse(response);
            DistributorVisitSummaryResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorTag, "Data");
            CustomerVisitSummaryDTO details = data.getSummary();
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

    public void fetchSummary() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // The date range bounds the summary as it does the new customer and distributor counts
        // (it was set but never applied).
        if (this.dateRange != null) {
            // Both bounds come from the one date the range holds: from is DateUtils.startOf that
            // date and to is DateUtils.endOf it, each formatted by DateUtils.format.
            criteria.setFromDate(DateUtils.format(DateUtils.startOf(this.dateRange.getDate())));
            criteria.setToDate(DateUtils.format(DateUtils.endOf(this.dateRange.getDate())));
        }
        Call<DistributorVisitSummaryResponse> call = client.create(DashboardApi.class).getDistributorVisitSummary(criteria);
        // Shown before enqueue so that each callback below can hide it before reporting.
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<DistributorVisitSummaryResponse>(context) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failure skips handleSummary, so this path raises no dialog;
                        // the listener only receives an ErrorResult.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<DistributorVisitSummaryResponse> response) {
                        hideProgress();
                        // body() can be null in Retrofit, and handleSummary then reports an error
                        // rather than a result.
                        handleSummary(response.body());
                    }
                });
    }

    /**
     * Takes effect on the next fetchSummary, since the criteria are built when that call starts.
     */
    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
}
