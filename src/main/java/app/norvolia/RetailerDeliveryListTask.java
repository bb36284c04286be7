/*
 * Fetches the list of retailer-to-dealer deliveries, optionally narrowed by a filter, and gives
 * the list to the listener. setFilter stores the criteria, and fetchDeliveries reads them when it
 * builds the search, so a filter must be set before the fetch it should affect. The call runs
 * between showProgress and hideProgress. handleResponse passes on the content list, or an
 * ErrorResult when the reply, its data or its content is missing.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToDealerDeliveryApi;
import app.common.ApiClients;
import app.filter.DeliveryFilter;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RetailerToDealerDeliveryListResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryListResponseData;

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

import exception.ValidationException;

import java.util.Collections;
import java.util.List;

public class RetailerDeliveryListTask extends BasePresenter {
    public static Integer tag = RetailerDeliveryListTask.class.getName().hashCode();
    /**
     * Optional; stays null until setFilter is called, and then every later fetch uses it.
     */
    private DeliveryFilter filter;

    public RetailerDeliveryListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(RetailerToDealerDeliveryListResponse response) {
        try {
            validateResponse(response);
            RetailerToDealerDeliveryListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            }
            // An empty list is a valid result and is forwarded as is; only a null content list is
            // an error ("Details").
            List<RetailerToDealerDeliveryChallanDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException(name, "Details");
            }
            if (listener != null) listener.onResult(new Result(list, tag));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }

    public void fetchDeliveries() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToDealerDeliveryApi api = apiClient.create(RetailerToDealerDeliveryApi.class);
        // Active is always true, even without a filter, so a fetch with no filter still asks only
        // for active deliveries.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        if (filter != null) {
            criteria.setDeliveryStatus(filter.getDeliveryStatus());
            criteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getToDate()));
            // The market filter is a single selection, so the id list always has exactly one
            // entry. Without a market, the market list is left unset.
            if (filter.getMarket() != null) {
                List<Long> marketIdList = Collections.singletonList(filter.getMarket().getId());
                criteria.setMarketIdList(marketIdList);
            }
        }
        Call<RetailerToDealerDeliveryListResponse> call = api.list(criteria);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<RetailerToDealerDeliveryListResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null)
                            listener.onResult(new Result(new ErrorResult(), tag));
                    }

                    @Override
                    public void onSuccess(
                            Response<RetailerToDealerDeliveryListResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }

    /**
     * Takes effect on the next fetchDeliveries call; passing null returns to the active-only query
     * with no other criteria.
     */
    public void setFilter(DeliveryFilter filter) {
        this.filter = filter;
    }
}
