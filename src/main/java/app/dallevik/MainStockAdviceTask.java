/*
 * Asks the FMCG return service for product advice on returning items from main stock, optionally
 * for one distributor, and reports the product list to a ResultListener. A caller may set a
 * distributor with setDistributor and then calls loadAdvice. loadAdvice builds an active-only
 * SearchCriteriaDTO, shows a loading indicator and enqueues the call. The callback hides the
 * indicator and hands the body to handleResponse, which checks the data and its content before
 * reporting it. Failures reach the listener as an ErrorResult tagged with requestCode.
 */
package app.dallevik;

import android.content.Context;

import app.api.ReturnService;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAdviceForReturnFromMainStockListResponse;
import com.dalveno.generic.response.ProductAdviceForReturnFromMainStockListResponseData;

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

public class MainStockAdviceTask extends BasePresenter {
    public static Integer requestCode = MainStockAdviceTask.class.getName().hashCode();

    /**
     * Optional selection read by loadAdvice; null means no distributor id is sent. It stays set
     * for later calls until it is replaced.
     */
    private DistributorDTO distributor;
    public MainStockAdviceTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A missing data object or content list throws a ValidationException labelled "Data" or
     * "List". The catch shows its message in a dialog and reports an ErrorResult. An empty list is
     * valid and is reported as it is.
     */
    private void handleResponse(ProductAdviceForReturnFromMainStockListResponse response) {
        try {
            checkBaseResponse(response);
            ProductAdviceForReturnFromMainStockListResponseData data = response.getData();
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
        // Only the distributor's id goes into the criteria, next to the active flag.
        if(distributor != null){
            requestDTO.setDistributorId(distributor.getId());
        }
        Call<ProductAdviceForReturnFromMainStockListResponse> call = client.create(ReturnService.class).getMainStockAdvice(requestDTO);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<ProductAdviceForReturnFromMainStockListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ProductAdviceForReturnFromMainStockListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Must be called before loadAdvice to affect that request. Passing null removes the
     * distributor from later requests.
     */
    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }
}
