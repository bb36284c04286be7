/*
 * Loads a list of orders for a request and gives the listener the whole response data object, not
 * just its list. loadList enqueues the call with progress shown, and the success callback passes
 * the body to handleList, which requires both the data and its list to be present. Results are
 * tagged with taskId; a failed call sends an ErrorResult silently, while a rejected response shows
 * an error dialog first.
 */
package app.gartetia;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexListRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponseData;

import orderapi.SecondaryOrderService;

import retrofit2.Call;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import exception.ValidationException;

import app.common.ApiClients;
import util.DialogUtils;

/**
 * Task for getting the list of orders
 */
public class FenroBexListTask extends BasePresenter {
    public static Integer taskId = FenroBexListTask.class.getName().hashCode();

    public FenroBexListTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Missing data and a missing list throw the same "Data" error, so the dialog cannot tell them
     * apart. An empty list is accepted and reaches the listener as normal data inside its data
     * object.
     */
    private void handleList(FenroBexListResponse response) {
        try {
            checkResponse(response);

            FenroBexListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }

            if (data.getList() == null) {
                throw new ValidationException(errorContext, "Data");
            }

            if (listener != null) {
                listener.onResult(new Result(data, taskId));
            }

        } catch (Exception e) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), taskId));
            }
        }
    }

    /**
     * A null request returns without calling the server, showing progress or sending a Result.
     */
    public void loadList(FenroBexListRequestDto request) {
        if (request == null) {
            return;
        }
        Call<FenroBexListResponse> call = ApiClients.createService(context).create(SecondaryOrderService.class).getList(request);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<FenroBexListResponse> res) {
                hideProgress();
                handleList(res.body());
            }
        });
    }
}
