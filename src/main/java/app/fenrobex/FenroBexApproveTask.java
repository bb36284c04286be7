/*
 * Sends an approve decision, true or false, for one FenroBex entry and reports the server's
 * success flag to a ResultListener. approve builds the request from the id and the flag, shows a
 * loading indicator and enqueues the call. The callback hides the indicator and then either
 * reports an ErrorResult or passes the body to handleResponse. handleResponse's failures become an
 * error dialog plus an ErrorResult tagged with requestCode.
 */
package app.fenrobex;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijFlour.FenroBexApproveRequestDto;
import com.dalveno.generic.response.akijFlour.FenroBexApproveResponse;
import com.dalveno.generic.response.akijFlour.FenroBexApproveResponseData;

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

public class FenroBexApproveTask extends BasePresenter {
    public static Integer requestCode = FenroBexApproveTask.class.getName().hashCode();

    public FenroBexApproveTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * Validation is left to checkResponse. The success flag is reported as the Result whether it
     * is true or false, so the listener must inspect it. A null data object throws inside the try
     * and is reported through the dialog and an ErrorResult like any other failure.
     */
    private void handleResponse(FenroBexApproveResponse response) {
        try {
            checkResponse(response);
            FenroBexApproveResponseData data = response.getData();
            if(listener != null) listener.onResult(new Result(data.isSuccess(), requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }



    public void approve(Long id, boolean approved) {
        // Without an id nothing is sent and the listener is not called.
        if (id == null) return;
        FenroBexApproveRequestDto requestDto = new FenroBexApproveRequestDto();
        requestDto.setId(id);
        // The primitive flag is always set on the request, so both true and false are sent
        // explicitly.
        requestDto.setApproved(approved);
        Call<FenroBexApproveResponse> call = ApiClients.createService(context).create(FenroBexApi.class).approveFenroBex(requestDto);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexApproveResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<FenroBexApproveResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


}
