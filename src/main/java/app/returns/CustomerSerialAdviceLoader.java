/*
 * Fetches delivery advice for serials from the server, optionally narrowed to one customer and one
 * product, and hands the result to a ResultListener. Callers set the customer and product first,
 * then call loadSerialAdvice. It builds active-only search criteria and sends the request
 * asynchronously, showing progress until the reply or failure arrives. A failed call, or a reply
 * that fails validation or has no data, produces an ErrorResult. A good reply delivers the
 * ProductDeliveryAdviceDTO. Both outcomes use requestCode.
 */
package app.returns;

import android.content.Context;

import app.api.CustomerDalleVikApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerDalleVikSerialAdviceResponse;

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

public class CustomerSerialAdviceLoader extends BasePresenter {
    /**
     * Derived from the class name's hash, so it is the same on every run and lets a shared
     * listener tell this loader's results apart.
     */
    public static Integer requestCode = CustomerSerialAdviceLoader.class.getName().hashCode();
    private CustomerDTO customer;
    private ProductDTO product;

    public CustomerSerialAdviceLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void loadSerialAdvice() {
        // Create the API
        Retrofit apiClient = ApiClients.createFmcgService(context);
        CustomerDalleVikApi dalleVikApi = apiClient.create(CustomerDalleVikApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(Boolean.TRUE);
        // A null customer or product leaves that id unset on the criteria, so the query is not
        // narrowed by it.
        if (customer != null) searchCriteriaDTO.setCustomerId(customer.getId());
        if (product != null) searchCriteriaDTO.setProductId(product.getId());
        // The criteria are built here, so setCustomer or setProduct calls made after this line do
        // not change the request in flight.
        Call<CustomerDalleVikSerialAdviceResponse> call = dalleVikApi.serialAdvice(searchCriteriaDTO);
        // indicate the progress is started
        showProgress();
        // add the call to the list of API calls
        addCall(call);
        call.enqueue(new ApiCallback<CustomerDalleVikSerialAdviceResponse>(context) {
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
            public void onSuccess(Response<CustomerDalleVikSerialAdviceResponse> response) {
                // indicate progress is over
                hideProgress();
                handleSerialAdviceResponse(response.body());
            }
        });
    }

    /**
     * Processes the serial advice response and sends the information back to call back
     *
     * @param response data from the server
     */
    private void handleSerialAdviceResponse(CustomerDalleVikSerialAdviceResponse response) {
        // Every check failure, including a rejected response or null data, lands in the catch
        // below. The listener therefore gets either the data or an ErrorResult, never nothing.
        try {
            checkResponse(response);
            ProductDeliveryAdviceDTO data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            // send the result to callback
            if (resultListener != null)
                resultListener.onResult(new Result(data, requestCode));
        } catch (Exception ex) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            // send the error result to callback
            if (resultListener != null) resultListener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    /**
     * The value persists across calls until replaced, so reusing the loader repeats the last
     * filter.
     */
    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }
}
