/*
 * Looks up the products matching a set of serial numbers within one distributor and delivers the
 * resulting list to the listener. loadBySerials takes its filters as arguments instead of stored
 * fields. It checks its inputs, builds active-only criteria with the distributor id and serial
 * list, and enqueues the ProductSerialService call under a progress indicator. handleResponse
 * unwraps the content list and sends it, or an ErrorResult with an error dialog, to the listener
 * under this class's request code.
 */
package serialinfo;

import android.content.Context;

import api.ProductSerialService;

import util.CollectionUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponseData;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

public class ProductAndSerialTask extends BasePresenter {
    public static Integer requestCode = ProductAndSerialTask.class.getName().hashCode();

    public ProductAndSerialTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(ProductAndSerialListResponse response) {
        try {
            checkResponse(response);
            ProductAndSerialListResponseData data = response.getData();
            if(data == null) throw new ValidationException(appContext, "Data");
            List<ProductAndSerialDTO> serialList = data.getContent();
            if(serialList == null) throw new ValidationException(appContext, "List");
            // The content list itself is the payload. An empty list is reported as a normal
            // result; only a missing list is an error.
            if (listener != null) listener.onResult(new Result(serialList, requestCode));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void loadBySerials(DistributorDTO distributor, List<String> serialList){
        // Both guards return silently: no request, no progress indicator and no listener callback.
        // A caller that waits for a result after passing a null distributor or an empty serial
        // list will never get one.
        if(distributor == null) return;
        if(CollectionUtils.isEmpty(serialList)) return;
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setDistributorId(distributor.getId());
        // The serials go into the criteria as given. For example, distributor 7 with serials A and
        // B produces one request filtered by distributor 7 and those two serials.
        searchCriteria.setSerialList(serialList);
        Call<ProductAndSerialListResponse> call =
                client.create(ProductSerialService.class).productAndSerials(searchCriteria);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ProductAndSerialListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                // Unlike the success path, a failed call shows no dialog here; the listener only
                // gets an ErrorResult.
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ProductAndSerialListResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }
}
