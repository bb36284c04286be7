/*
 * Fetches a page of FenroBex entries through the general API client using a caller-built request
 * DTO and reports the response data to a ResultListener. loadList enqueues the request behind a
 * loading indicator, and the callback hides it. The callback then either reports an ErrorResult or
 * hands the body to handleResponse. handleResponse accepts the data only when it and its list are
 * present; otherwise it shows an error dialog and reports an ErrorResult tagged with requestCode.
 */
package app.fenrobex;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijFlour.FenroBexListRequestDto;
import com.dalveno.generic.response.akijFlour.FenroBexListResponse;
import com.dalveno.generic.response.akijFlour.FenroBexListResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import app.common.ApiClients;

import fenrobex.api.FenroBexApi;

import util.DialogUtils;

import exception.ValidationException;

public class FenroBexListTask extends BasePresenter {
    public static Integer requestCode = FenroBexListTask.class.getName().hashCode();

    public FenroBexListTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * The whole data object is reported, not just its list, so the listener can read any other
     * fields it holds. A null data object or a null list throws with the "Data" label and takes
     * the error path; an empty list passes.
     */
    private void handleResponse(FenroBexListResponse response) {
        try {
            checkResponse(response);
            FenroBexListResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            if(data.getList() == null) throw new ValidationException(entityName, "Data");
            if(listener != null) listener.onResult(new Result(data, requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }



    public void loadList(FenroBexListRequestDto requestDto) {
        // A null request DTO returns without a request and without calling the listener.
        if (requestDto == null) return;
        // The DTO is passed unchanged to the API's listSecondaryOrders call, so all filtering and
        // paging values come from the caller.
        Call<FenroBexListResponse> call = ApiClients.createService(context).create(FenroBexApi.class).listSecondaryOrders(requestDto);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<FenroBexListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


}
