/*
 * Requests the details of a single return from the FMCG service by its id and hands the result to
 * a ResultListener. loadDetails enqueues the call behind a loading indicator, and the callback
 * hides it. On failure the callback reports an ErrorResult; otherwise handleResponse validates the
 * body. handleResponse requires both the data object and the returned products inside it, and any
 * missing piece becomes an error dialog followed by an ErrorResult tagged with requestCode.
 */
package app.dallevik;

import android.content.Context;

import app.api.ReturnService;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.response.DistributorDalleVikDetailsResponse;
import com.dalveno.generic.response.DistributorDalleVikDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

/**
 * Loads one distributor return by id and reports its DalleVikDTO rather than the wrapping
 * data object.
 */
public class DistributorDalleVikDetailsTask extends BasePresenter {
    public static Integer requestCode = DistributorDalleVikDetailsTask.class.getName().hashCode();

    public DistributorDalleVikDetailsTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * Two different labels mark which level was missing: "Data" for the wrapper and "Details" for
     * the products object. Both, like a failing checkBaseResponse, land in the catch block.
     */
    private void handleResponse(DistributorDalleVikDetailsResponse response) {
        try {
            checkBaseResponse(response);
            DistributorDalleVikDetailsResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            DalleVikDTO returnedProducts = data.getReturnedProducts();
            if(returnedProducts == null) throw new ValidationException(entityName, "Details");
            if(listener != null) listener.onResult(new Result(returnedProducts, requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }



    public void loadDetails(Long returnId) {
        // A null id skips the request entirely and the listener receives no result, so a caller
        // waiting for one must not pass null.
        if (returnId == null) return;
        Call<DistributorDalleVikDetailsResponse> call = ApiClients.createFmcgService(context).create(ReturnService.class).getDetails(returnId);
        showLoading();
        trackCall(call);
        // The loading indicator is shown and the call is tracked before enqueueing, so both are in
        // place before either callback can run.
        call.enqueue(new ApiCallback<DistributorDalleVikDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<DistributorDalleVikDetailsResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


}
