package app.returns;

import android.content.Context;

import app.api.CustomerDalleVikApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DalleVikListResponse;
import com.dalveno.generic.response.DalleVikListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import app.common.ApiClients;

import app.filter.ReturnFilter;

import exception.ValidationException;

import java.util.List;

/**
 * Loads active returned products, narrowed by the optional ReturnFilter, and delivers them as a
 * List of DalleVikDTO.
 */
public class DalleVikListLoader extends BasePresenter {
    /**
     * Derived from the class name, so all instances share this code and listeners can match
     * results to this loader.
     */
    public static Integer requestCode = DalleVikListLoader.class.getName().hashCode();
    // region variables
    private ReturnFilter filter;
    // endregion

    public DalleVikListLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    // region functions
    public void loadReturnedProducts() {
        // Create the API
        Retrofit apiClient = ApiClients.createFmcgService(context);
        CustomerDalleVikApi dalleVikApi = apiClient.create(CustomerDalleVikApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(Boolean.TRUE);
        // With no filter, only the active flag is sent. When a filter is set, its status, approval
        // and date fields are always copied, and the customer id is copied only if a customer is
        // present.
        if (filter != null) {
            searchCriteriaDTO.setReturnStatusFilter(filter.getReturnStatus());
            searchCriteriaDTO.setApproveFilter(filter.getApproveFilter());
            // The filter's dates are sent as strings built by DateUtils.formatDate, not as date
            // objects.
            searchCriteriaDTO.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteriaDTO.setToDate(DateUtils.formatDate(filter.getToDate()));
            if (filter.getCustomer() != null) searchCriteriaDTO.setCustomerId(filter.getCustomer().getId());
        }
        Call<DalleVikListResponse> call = dalleVikApi.list(searchCriteriaDTO);
        // indicate the progress is started
        showProgress();
        // add the call to the list of API calls
        addCall(call);
        call.enqueue(new ApiCallback<DalleVikListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // when call fails
                // indicate progress is over
                hideProgress();
                // if failed, send the error result to callback
                if (resultListener != null) {
                    resultListener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<DalleVikListResponse> response) {
                // indicate progress is over
                hideProgress();
                handleReturnListResponse(response.body());
            }
        });
    }

    /**
     * Processes the return list response and sends the information back to call back
     *
     * @param response data from the server
     */
    private void handleReturnListResponse(DalleVikListResponse response) {
        try {
            checkResponse(response);
            DalleVikListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            List<DalleVikDTO> dalleVikList = data.getContent();
            // Only a missing list is an error; an empty list is a valid result meaning no matches.
            if (dalleVikList == null) {
                throw new ValidationException(errorContext, "List");
            }
            // send the result to callback
            if (resultListener != null)
                resultListener.onResult(new Result(dalleVikList, requestCode));
        } catch (Exception ex) {
            // Any failure while reading the response is shown as a dialog with the exception
            // message, and the listener still receives an ErrorResult.
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            // send the error result to callback
            if (resultListener != null) resultListener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }
    // endregion

    // region getters setters
    public void setFilter(ReturnFilter filter) {
        // Read only when loadReturnedProducts builds its criteria, so set it before that call.
        this.filter = filter;
    }
    // endregion
}
