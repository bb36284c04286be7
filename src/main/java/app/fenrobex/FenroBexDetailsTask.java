/*
 * Loads one FenroBex entry by id through the general API client and reports its DTO to a
 * ResultListener. loadDetails enqueues the request behind a loading indicator, and the callback
 * hides it. The callback then either reports an ErrorResult on failure or hands the body to
 * handleResponse. Errors raised in handleResponse show a dialog and report an ErrorResult with
 * requestCode.
 */
package app.fenrobex;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.akijFlour.FenroBexDetailsResponse;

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

public class FenroBexDetailsTask extends BasePresenter {
    public static Integer requestCode = FenroBexDetailsTask.class.getName().hashCode();

    public FenroBexDetailsTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * Only checkResponse validates the body. The DTO is forwarded as it was returned, so the
     * listener can receive a null payload and should check for it.
     */
    private void handleResponse(FenroBexDetailsResponse response) {
        try {
            checkResponse(response);
            if(listener != null) listener.onResult(new Result(response.getDto(), requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }



    public void loadDetails(Long fenroBexId) {
        // A null id returns early, with no request and no call to the listener.
        if (fenroBexId == null) return;
        Call<FenroBexDetailsResponse> call = ApiClients.createService(context).create(FenroBexApi.class).getFenroBexDetails(fenroBexId);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<FenroBexDetailsResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


}
