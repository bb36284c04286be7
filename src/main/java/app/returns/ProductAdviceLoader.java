package app.returns;

import android.content.Context;

import app.api.CustomerDalleVikApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAdviceListResponse;
import com.dalveno.generic.response.ProductAdviceListResponseData;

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

import exception.ValidationException;

import java.util.List;

/**
 * Fetches active product advice entries, optionally narrowed to one customer, and delivers them as
 * a List of ProductDTO under requestCode.
 */
public class ProductAdviceLoader extends BasePresenter {
    /**
     * Derived from the class name, so all instances share this code and listeners can match
     * results to this loader.
     */
    public static Integer requestCode = ProductAdviceLoader.class.getName().hashCode();

    // region variables
    private CustomerDTO customer;
    // endregion

    public ProductAdviceLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    // region functions
    public void loadProductAdvice() {
        // Create the API
        Retrofit apiClient = ApiClients.createFmcgService(context);
        CustomerDalleVikApi dalleVikApi = apiClient.create(CustomerDalleVikApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(Boolean.TRUE);
        // With no customer set, the criteria carry no customer id and filter only on the active
        // flag.
        if (customer != null) searchCriteriaDTO.setCustomerId(customer.getId());
        Call<ProductAdviceListResponse> call = dalleVikApi.productAdvice(searchCriteriaDTO);
        // indicate the progress is started
        showProgress();
        // add the call to the list of API calls
        addCall(call);
        call.enqueue(new ApiCallback<ProductAdviceListResponse>(context) {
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
            public void onSuccess(Response<ProductAdviceListResponse> response) {
                // indicate progress is over
                hideProgress();
                handleProductAdviceResponse(response.body());
            }
        });
    }

    /**
     * Processes the product advice response and sends the information back to call back
     *
     * @param response data from the server
     */
    private void handleProductAdviceResponse(ProductAdviceListResponse response) {
        try {
            checkResponse(response);
            ProductAdviceListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            List<ProductDTO> productDTOList = data.getContent();
            // Only a missing list is an error; an empty list is a valid result and is passed on.
            if (productDTOList == null) {
                throw new ValidationException(errorContext, "Details");
            }
            // send the result to callback
            if (resultListener != null)
                resultListener.onResult(new Result(productDTOList, requestCode));
        } catch (Exception ex) {
            // Response problems are shown to the user as a dialog with the exception message, and
            // the listener still receives an ErrorResult.
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            // send the error result to callback
            if (resultListener != null) resultListener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }
    // endregion

    // region getter setters
    public void setCustomer(CustomerDTO customer) {
        // Read only when loadProductAdvice builds its criteria, so set it before that call;
        // changing it later does not affect a request already sent.
        this.customer = customer;
    }
    // endregion
}
