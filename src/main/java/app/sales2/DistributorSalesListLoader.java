/*
 * Downloads distributor sales targets for one of three target kinds and hands the list to the
 * ResultListener. setPeriod stores a MarketFilter that each later load reads for the year and
 * month. load(type) picks the endpoint by type, shows progress, tracks the call and enqueues it.
 * The callback hides progress and passes the body to handleResponse, or reports an ErrorResult.
 * handleResponse emits the DistributorSalesTargetDTO list, or shows an error dialog and emits an
 * ErrorResult.
 */
package app.sales2;

import android.content.Context;

import app.api.SalesApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorSalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorSalesListResponse;
import com.dalveno.generic.response.DistributorSalesListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.Calendar;
import java.util.List;

import app.filter.MarketFilter;

import exception.ValidationException;

import app.common.ApiClients;
import util.DialogUtils;

/**
 * Async task to get the distributor sales targets
 */
public class DistributorSalesListLoader extends BasePresenter {

    /**
     * Hash of this class's full name, used to tag every Result so a listener can tell this
     * loader's answers apart.
     */
    public static Integer requestCode =
        DistributorSalesListLoader.class.getName().hashCode();

    /**
     * Kept between loads until replaced; while it is null, neither year nor month is sent.
     */
    private MarketFilter period;

    public DistributorSalesListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * This method contains the payload logic
     *
     * @param response - data from server
     */
    private void handleResponse(DistributorSalesListResponse response) {
        // Exceptions from checkResponse, from the data and list checks or from a null body end in
        // the catch, which shows the message and sends an ErrorResult.
        try {
            checkResponse(response);
            DistributorSalesListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            // An empty list is a valid result; only a missing list is treated as an error.
            List<DistributorSalesTargetDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException(appContext, "List");
            }
            if (listener != null) {
                listener.onResult(new Result(list, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(
                context,
                R.string.dialog_title_error,
                e.getMessage()
            );
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }

    /**
     * Downloads data
     *
     * @param type - kind of target for which data is to be loaded (1, 2 or 3);
     *             any other value loads nothing
     */
    public void load(int type) {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if (period != null) {
            // The year is sent as is, but Calendar.MONTH counts from zero, hence the +1: a March
            // date gives MONTH 2 and sends month 3.
            searchCriteria.setYear(period.getDate().get(Calendar.YEAR));
            searchCriteria.setMonth(period.getDate().get(Calendar.MONTH) + 1);
        }
        SalesApi api = client.create(SalesApi.class);
        // Stays null for any type other than 1, 2 or 3, because no endpoint is selected.
        Call<DistributorSalesListResponse> call = null;
        // Type 1 uses getDistributorSales, type 2 uses getDistributorSpecialSales and type 3 uses
        // getDistributorNpdSales, each with the same criteria.
        if (type == 1) {
            call = api.getDistributorSales(searchCriteria);
        } else if (type == 2) {
            call = api.getDistributorSpecialSales(searchCriteria);
        } else if (type == 3) {
            call = api.getDistributorNpdSales(searchCriteria);
        }
        // Progress is shown and track is called even when call is null; the else branch below then
        // hides the progress again.
        showProgress();
        track(call);
        if (call != null) {
            call.enqueue(new ApiCallback<DistributorSalesListResponse>(context) {
                @Override
                public void onSuccess(
                    Response<DistributorSalesListResponse> response
                ) {
                    // Progress is hidden before handleResponse so it does not stay up behind an
                    // error dialog.
                    hideProgress();
                    handleResponse(response.body());
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed call reports only an ErrorResult, without the dialog that
                    // handleResponse shows.
                    hideProgress();
                    if (listener != null) {
                        listener.onResult(
                            new Result(new ErrorResult(), requestCode)
                        );
                    }
                }
            });
        } else {
            // With no call there is no callback, so progress is hidden here and the listener
            // receives no Result at all; load(0), for example, ends here.
            hideProgress();
        }
    }

    /**
     * Sets period
     *
     * @param period - MarketFilter
     */
    public void setPeriod(MarketFilter period) {
        this.period = period;
    }
}
