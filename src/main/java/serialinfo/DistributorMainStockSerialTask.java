/*
 * Fetches the product serials held in a distributor's main stock and hands the response data
 * object to the listener. An optional distributor, set before load, narrows the active-only search
 * criteria. load shows a progress indicator, tracks the Retrofit call and enqueues it. Both
 * callbacks hide the progress indicator. Network failures go straight to the listener as an
 * ErrorResult. Successful responses pass through handleResponse, which checks both the data
 * wrapper and its content list before reporting.
 */
package serialinfo;

import android.content.Context;

import api.ProductSerialService;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductSerialInfoDistributorMainStockListResponse;
import com.dalveno.generic.response.ProductSerialInfoDistributorMainStockListResponseData;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

public class DistributorMainStockSerialTask extends BasePresenter {
    public static Integer requestCode = DistributorMainStockSerialTask.class.getName().hashCode();

    private DistributorDTO distributor;

    public DistributorMainStockSerialTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(ProductSerialInfoDistributorMainStockListResponse response) {
        try {
            checkResponse(response);
            ProductSerialInfoDistributorMainStockListResponseData data = response.getData();
            if (data == null) throw new ValidationException(appContext, "Data");
            // Both the wrapper and its content list must be present. Unlike ProductAndSerialTask,
            // the listener receives the wrapper object itself rather than the extracted list.
            if (data.getContent() == null) throw new ValidationException(appContext, "List");
            if (listener != null) listener.onResult(new Result(data, requestCode));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void load() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Without a distributor, no distributor filter is applied and the criteria hold only the
        // active flag.
        if (distributor != null) searchCriteria.setDistributorId(distributor.getId());
        Call<ProductSerialInfoDistributorMainStockListResponse> call =
                client.create(ProductSerialService.class).distributorMainStockSerials(searchCriteria);
        // Progress is shown just before the call is enqueued. Each callback hides it before
        // reporting, so the indicator never stays open after a result.
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ProductSerialInfoDistributorMainStockListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<ProductSerialInfoDistributorMainStockListResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }
}
