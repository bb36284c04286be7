/*
 * Fetches serial-number delivery advice for returning items from main stock and passes it to a
 * ResultListener under this class's request code. Callers set an optional distributor and product,
 * then call load. load builds active-only search criteria from them and enqueues the ReturnService
 * call. The callback hides the progress indicator, then either reports a failure or hands the body
 * to handleResponse. Success and failure both carry the same request code, so the listener tells
 * them apart by the payload: a ProductDeliveryAdviceDTO or an ErrorResult.
 */
package app.dallevik;

import android.content.Context;

import app.api.ReturnService;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SerialAdviceForReturnFromMainStockResponse;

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

public class MainStockSerialAdviceTask extends BasePresenter {
    /**
     * Derived from the class name, so every instance of this task reports its results under the
     * same code.
     */
    public static Integer requestCode = MainStockSerialAdviceTask.class.getName().hashCode();

    private DistributorDTO distributor;
    private ProductDTO product;

    public MainStockSerialAdviceTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(SerialAdviceForReturnFromMainStockResponse response) {
        try {
            checkResponse(response);
            ProductDeliveryAdviceDTO deliveryAdviceDTO = response.getData();
            // A response that passes checkResponse but carries no advice counts as an error. It
            // falls into the catch below, so the user sees a dialog and the listener gets an
            // ErrorResult.
            if (deliveryAdviceDTO == null) throw new ValidationException(appContext, "Data");
            if (listener != null) listener.onResult(new Result(deliveryAdviceDTO, requestCode));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void load() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Each filter is added only when its field is set. With neither distributor nor product
        // set, the request carries just the active flag.
        if (distributor != null) searchCriteria.setDistributorId(distributor.getId());
        if (product != null) searchCriteria.setProductId(product.getId());
        Call<SerialAdviceForReturnFromMainStockResponse> call =
                client.create(ReturnService.class).mainStockSerialAdvice(searchCriteria);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<SerialAdviceForReturnFromMainStockResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<SerialAdviceForReturnFromMainStockResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }
}
