package app.sales2;

import android.content.Context;

import app.api.SalesApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.targetAndAchievement.VelviRenDTO;
import com.dalveno.generic.response.MarketSalesListResponse;
import com.dalveno.generic.response.MarketSalesListResponseData;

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
 * Async task to get the market sales list from server
 */
public class MarketSalesListLoader extends BasePresenter {

    /**
     * Tags this loader's results so a shared listener can tell them apart; it comes from the class
     * name's hash.
     */
    public static Integer requestCode =
        MarketSalesListLoader.class.getName().hashCode();

    private MarketFilter period;

    /**
     * Both default to 0, so load sends nothing until setViewType and setSalesKind pick one of the
     * combinations handled in load.
     */
    private int viewType;
    private int salesKind;

    public MarketSalesListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sets the period of the reporting
     *
     * @param filter - MarketFilter
     */
    public void setPeriod(MarketFilter filter) {
        this.period = filter;
    }

    /**
     * Sets the view type that, together with the sales kind, selects the
     * list to be loaded
     *
     * @param viewType - view type (1 or 4)
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Sets the kind of sales data to be loaded
     *
     * @param salesKind - sales kind (1, 2 or 3)
     */
    public void setSalesKind(int salesKind) {
        this.salesKind = salesKind;
    }

    /**
     * Parses the server response
     *
     * @param response - data from server
     */
    public void handleResponse(MarketSalesListResponse response) {
        // A null data or content list shows an error dialog and reports an ErrorResult; an empty
        // list is a normal result.
        try {
            checkResponse(response);
            checkResponse(response);
            MarketSalesListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            List<VelviRenDTO> content = data.getContent();
            if (content == null) {
                throw new ValidationException(appContext, "List");
            }
            if (listener != null) {
                listener.onResult(new Result(content, requestCode));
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
     * Loads data from server
     */
    public void load() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if (period != null) {
            // Calendar.MONTH counts from 0, so one is added: a March date is sent as month 3.
            searchCriteria.setYear(period.getDate().get(Calendar.YEAR));
            searchCriteria.setMonth(period.getDate().get(Calendar.MONTH) + 1);
            // The market level id is sent only when a period with a level is set; with no period
            // the search carries no year, month or level. The target fragments store the user's
            // level, which is null for a user without a role.
            if (period.getSolnoTo() != null)
                searchCriteria.setSolnoToId(period.getSolnoTo().getId());
        }
        SalesApi api = apiClient.create(SalesApi.class);
        Call<MarketSalesListResponse> call = null;
        // Only four pairs load anything: view type 1 with kind 1, 2 or 3, and view type 4 with
        // kind 1.
        if (viewType == 1 &&
            salesKind == 1
        ) {
            call = api.getMarketSales(searchCriteria);
        } else if (viewType == 4 &&
            salesKind == 1
        ) {
            call = api.getMarketViewSales(searchCriteria);
        } else if (viewType == 1 &&
            salesKind == 2
        ) {
            call = api.getMarketSpecialSales(searchCriteria);
        } else if (viewType == 1 &&
            salesKind == 3
        ) {
            call = api.getMarketNpdSales(searchCriteria);
        }
        // Progress is shown even when no call was built; the else branch below hides it again.
        showProgress();
        track(call);
        // For any other pair nothing is requested and the listener is never called.
        if (call != null) {
            call.enqueue(new ApiCallback<MarketSalesListResponse>(context) {
                @Override
                public void onSuccess(
                    Response<MarketSalesListResponse> response
                ) {
                    hideProgress();
                    handleResponse(response.body());
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProgress();
                    if (listener != null) {
                        listener.onResult(
                            new Result(new ErrorResult(), requestCode)
                        );
                    }
                }
            });
        } else {
            hideProgress();
        }
    }
}
