package app.returns;

import android.content.Context;

import app.api.CustomerDalleVikApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.CollectionUtils;
import util.DialogUtils;

import app.common.ApiClients;

import exception.ValidationException;

import java.util.List;

/**
 * Looks up products for a list of serial numbers, scoped to a customer and a distributor, for a
 * customer return.
 */
public class ProductSerialLoader extends BasePresenter {
    /**
     * Derived from the class name, so all instances share this code and listeners can match
     * results to this loader.
     */
    public static Integer requestCode = ProductSerialLoader.class.getName().hashCode();

    // region constructors
    public ProductSerialLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }
    // endregion

    // region functions
    public void loadProductsBySerials(CustomerDTO customerDTO, List<String> serialList, DistributorDTO distributorDTO) {
        // A missing customer or an empty serial list stops here with no request, no progress and
        // no result, so callers must not wait for one.
        if (customerDTO == null || CollectionUtils.isEmpty(serialList)) return;
        // Create the API
        Retrofit apiClient = ApiClients.createFmcgService(context);
        CustomerDalleVikApi customerDalleVikApi = apiClient.create(CustomerDalleVikApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(Boolean.TRUE);
        searchCriteriaDTO.setCustomerId(customerDTO.getId());
        // The caller must pass a distributor: its id is read directly, with no null check like the
        // one on the customer above.
        searchCriteriaDTO.setDistributorId(distributorDTO.getId());
        searchCriteriaDTO.setSerialList(serialList);
        Call<ProductAndSerialListResponse> call = customerDalleVikApi.findBySerialForCustomerReturn(searchCriteriaDTO);
        // indicate the progress is started
        showProgress();
        // add the call to the list of API calls
        addCall(call);
        call.enqueue(new ApiCallback<ProductAndSerialListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // when call fails
                // indicate progress is over
                hideProgress();
                // if failed, send the error result to callback
                if (resultListener != null) resultListener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ProductAndSerialListResponse> response) {
                // indicate progress is over
                hideProgress();
                handleSerialListResponse(response.body());
            }
        });
    }

    /**
     * Processes the serial list response and sends the information back to call back
     *
     * @param response data from the server
     */
    private void handleSerialListResponse(ProductAndSerialListResponse response) {
        try {
            checkResponse(response);
            ProductAndSerialListResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            List<ProductAndSerialDTO> details = data.getContent();
            // Only a missing list is an error, reported as "List"; an empty list is passed on as a
            // valid result.
            if (details == null) throw new ValidationException(errorContext, "List");
            // send the result to callback
            if (resultListener != null) resultListener.onResult(new Result(details, requestCode));
        } catch (Exception ex) {
            // The exception message is shown in an error dialog, then the listener still gets an
            // ErrorResult.
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            // send the error result to callback
            if (resultListener != null) resultListener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }
    // endregion
}
