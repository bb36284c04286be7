/*
 * Fetches active expense claims, optionally narrowed by a filter, and hands the list to the
 * listener. load builds a SearchCriteriaDTO from the filter stored by setFilter, enqueues the list
 * call through the shared client with the loading indicator shown, and passes the body to
 * handleResponse for unwrapping. A missing data object, a missing content list, any exception or a
 * transport failure is reported as an ErrorResult tagged with requestId. The filter is read only
 * when load builds the criteria, so setFilter must be called before load to take effect.
 */
package approval;

import android.content.Context;

import app.api.ExpenseClaimApi;

import app.filter.ExpenseClaimFilter;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseClaimListResponse;
import com.dalveno.generic.response.ExpenseClaimListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

import util.DateUtils;
import util.DialogUtils;

/**
 * {@link BasePresenter} class for the expense-claim list
 */
public class ExpenseClaimListPresenter extends BasePresenter {
    public static Integer requestId = ExpenseClaimListPresenter.class.getName().hashCode();
    /**
     * Null until setFilter is called; while null, load sends only the active flag and the sort
     * order.
     */
    private ExpenseClaimFilter filter;

    public ExpenseClaimListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * handles the response from web-service for expense-list
     */
    private void handleResponse(ExpenseClaimListResponse response) {
        try {
            checkResponse(response);
            ExpenseClaimListResponseData data = response.getData();
            if(data == null) throw new ValidationException(resources, "Data");
            List<ExpenseClaimDTO> list = data.getContent();
            if(list == null) throw new ValidationException(resources, "List");
            // An empty list is delivered as a normal result; only a null list counts as an error.
            if(listener != null) listener.onResult(new Result(list, requestId));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    /**
     * loads the expense-claim list from the web-service
     */
    public void load() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        if(filter != null) {
            searchCriteria.setUserId(filter.getUserId());
            searchCriteria.setNotUserId(filter.getNotUserId());
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            // Both bounds come from the filter's single date, so the query covers exactly one day,
            // from its start to its end.
            searchCriteria.setFromDate(DateUtils.format(DateUtils.startOfDay(filter.getDate())));
            searchCriteria.setToDate(DateUtils.format(DateUtils.endOfDay(filter.getDate())));
        }
        // Sorting by date applies whether or not a filter is set.
        searchCriteria.setSortBy("date");
        ExpenseClaimApi api = client.create(ExpenseClaimApi.class);
        Call<ExpenseClaimListResponse> call = api.list(searchCriteria);
        showLoading();
        track(call);
        call.enqueue(new ApiCallback<ExpenseClaimListResponse>(context) {
            @Override
            public void onSuccess(Response<ExpenseClaimListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                // The Throwable is not passed on; the listener only learns that the request
                // failed.
                if(listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }
        });
    }

    /**
     * sets the expense-claim filter
     */
    public void setFilter(ExpenseClaimFilter filter) {
        this.filter = filter;
    }
}
