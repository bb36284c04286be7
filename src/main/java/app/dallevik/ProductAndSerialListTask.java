/*
 * Looks up products and their serial numbers on the FMCG return service for a list of serials
 * within one distributor, and reports the matches to a ResultListener. loadBySerials checks its
 * inputs and builds an active-only SearchCriteriaDTO carrying the distributor id and the serial
 * list. It then shows a loading indicator and enqueues the call. The callback hides the indicator
 * and passes the body to handleResponse, which reports the list or, if any check fails, shows an
 * error dialog and reports an ErrorResult tagged with requestCode.
 */
package app.dallevik;

import android.content.Context;

import app.api.ReturnService;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponseData;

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

import util.CollectionUtils;
import util.DialogUtils;

import exception.ValidationException;

public class ProductAndSerialListTask extends BasePresenter {
    public static Integer requestCode = ProductAndSerialListTask.class.getName().hashCode();

    public ProductAndSerialListTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * An empty content list is reported as a normal Result. Only a missing data object or a null
     * list, like a failing checkBaseResponse, takes the error path.
     */
    private void handleResponse(ProductAndSerialListResponse response) {
        try {
            checkBaseResponse(response);
            ProductAndSerialListResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            List<ProductAndSerialDTO> productAndSerialList = data.getContent();
            if(productAndSerialList == null) throw new ValidationException(entityName, "List");
            if(listener != null) listener.onResult(new Result(productAndSerialList, requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }



    public void loadBySerials(List<String> serialList, Long distributorId) {
        // Both inputs are required. If CollectionUtils.isEmpty reports the serial list as empty,
        // or the distributor id is null, the method returns without a request, without a loading
        // indicator and without calling the listener.
        if (CollectionUtils.isEmpty(serialList) || distributorId == null) return;
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO requestDTO = new SearchCriteriaDTO();
        requestDTO.setActive(true);
        requestDTO.setDistributorId(distributorId);
        requestDTO.setSerialList(serialList);
        Call<ProductAndSerialListResponse> call = client.create(ReturnService.class).getProductAndSerialList(requestDTO);
        showLoading();
        trackCall(call);
        // Transport failures show no dialog here. The listener alone gets an ErrorResult, so any
        // message to the user is left to it.
        call.enqueue(new ApiCallback<ProductAndSerialListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ProductAndSerialListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


}
