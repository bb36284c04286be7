/*
 * Loads serial-number advice for returns taken from return stock, following the same flow as the
 * main-stock advice task with a different endpoint and response type. The distributor and product
 * fields are optional filters read only when load builds its criteria. load shows progress,
 * registers the call through trackCall and enqueues it. Each callback closes the progress
 * indicator before handing the outcome on. handleResponse validates the body and sends either the
 * advice DTO or an ErrorResult to the listener.
 */
package app.dallevik;

import android.content.Context;

import app.api.ReturnService;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SerialAdviceForReturnFromReturnStockListResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ErrorResult;
import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import app.common.ApiClients;

import exception.ValidationException;

public class ReturnStockSerialAdviceTask extends BasePresenter {
    public static Integer requestCode = ReturnStockSerialAdviceTask.class.getName().hashCode();

    private DistributorDTO distributor;
    private ProductDTO product;

    public ReturnStockSerialAdviceTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(SerialAdviceForReturnFromReturnStockListResponse response) {
        try {
            checkResponse(response);
            ProductDeliveryAdviceDTO deliveryAdviceDTO = response.getData();
            if (deliveryAdviceDTO == null) throw new ValidationException(appContext, "Data");
            if (listener != null) listener.onResult(new Result(deliveryAdviceDTO, requestCode));
        } catch (Exception ex) {
            // Exceptions from checkResponse, from reading the body or from the missing-data check
            // all end here. The dialog shows the exception message, and the listener still
            // receives a result, so a waiting caller is not left without a callback.
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void load() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        if (distributor != null) searchCriteria.setDistributorId(distributor.getId());
        if (product != null) searchCriteria.setProductId(product.getId());
        Call<SerialAdviceForReturnFromReturnStockListResponse> call =
                client.create(ReturnService.class).returnStockSerialAdvice(searchCriteria);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<SerialAdviceForReturnFromReturnStockListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                // Progress is hidden first in both callbacks, before any listener call or error
                // dialog, so the indicator closes whatever the outcome.
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<SerialAdviceForReturnFromReturnStockListResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }

    public void setDistributor(DistributorDTO distributor) {
        // Read only when load builds its criteria, so this must be called before load. The value
        // stays for later loads, and passing null removes the distributor filter.
        this.distributor = distributor;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }
}
