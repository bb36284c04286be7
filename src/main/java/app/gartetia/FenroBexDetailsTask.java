/*
 * Fetches one order's details by id and gives the response's dto to the listener as a Result
 * tagged with taskId. loadDetails enqueues the request with progress shown, and the success
 * callback passes the body to handleDetails. A failed call yields an ErrorResult with no dialog,
 * while an exception in handleDetails shows an error dialog before the ErrorResult.
 */
package app.gartetia;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.akijPlastics.FenroBexDetailsResponse;

import orderapi.SecondaryOrderService;

import retrofit2.Call;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import app.common.ApiClients;
import util.DialogUtils;

/**
 * Task for fetching order details
 */
public class FenroBexDetailsTask extends BasePresenter {

    public static Integer taskId = FenroBexDetailsTask.class.getName().hashCode();

    public FenroBexDetailsTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Only checkResponse guards the response; getDto() is forwarded unchecked, so a null dto
     * reaches the listener as the Result's value.
     */
    private void handleDetails(FenroBexDetailsResponse response) {
        try {
            checkResponse(response);
            if (listener != null) {
                listener.onResult(new Result(response.getDto(), taskId));
            }

        } catch (Exception e) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), taskId));
            }
        }
    }

    /**
     * A null id returns silently: no request, no progress and no Result.
     */
    public void loadDetails(Long id) {
        if (id == null) {
            return;
        }
        Call<FenroBexDetailsResponse> call = ApiClients.createService(context).create(SecondaryOrderService.class).getDetails(id);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<FenroBexDetailsResponse> res) {
                hideProgress();
                handleDetails(res.body());
            }
        });
    }
}
