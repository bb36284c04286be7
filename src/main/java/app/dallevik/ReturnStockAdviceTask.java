/*
 * Asks the FMCG return service for product advice on returning items from return stock, optionally
 * limited to one distributor, and reports the resulting product list to a ResultListener.
 * setDistributor stores the optional distributor, and loadAdvice then builds an active-only
 * SearchCriteriaDTO, shows a loading indicator and enqueues the request. The callback hides the
 * indicator and hands the body to handleResponse. Any failed check or transport failure reaches
 * the listener as an ErrorResult tagged with requestCode.
 */
package app.dallevik;

import android.content.Context;

import app.api.ReturnService;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAdviceForReturnFromReturnStockListResponse;
import com.dalveno.generic.response.ProductAdviceForReturnFromReturnStockListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.List;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class ReturnStockAdviceTask extends BasePresenter {
    public static Integer requestCode = ReturnStockAdviceTask.class.getName().hashCode();

    /**
     * Optional and read by loadAdvice: null means the request carries no distributor id. It stays
     * set between calls until replaced.
     */
    private DistributorDTO distributor;
    public ReturnStockAdviceTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A missing data object or content list throws a ValidationException labelled "Data" or
     * "List". The catch shows its message in an error dialog and reports an ErrorResult. An empty
     * list counts as valid.
     */
    private void handleResponse(ProductAdviceForReturnFromReturnStockListResponse response) {
        try {
            checkBaseResponse(response);
            ProductAdviceForReturnFromReturnStockListResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            List<ProductDTO> list = data.getContent();
            if(list == null) throw new ValidationException(entityName, "List");
            if(listener != null) listener.onResult(new Result(list, requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }


    public void loadAdvice(){
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO requestDTO = new SearchCriteriaDTO();
        requestDTO.setActive(true);
        // Only the distributor's id is sent, so the criteria look the same as for main-stock
        // advice. The difference is that this request goes to getReturnStockAdvice.
        if(distributor != null){
            requestDTO.setDistributorId(distributor.getId());
        }
        Call<ProductAdviceForReturnFromReturnStockListResponse> call = client.create(ReturnService.class).getReturnStockAdvice(requestDTO);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<ProductAdviceForReturnFromReturnStockListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ProductAdviceForReturnFromReturnStockListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Must be called before loadAdvice to affect that request. Passing null clears the distributor
     * for later requests.
     */
    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }
}
