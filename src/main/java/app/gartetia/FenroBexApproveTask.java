/*
 * Sends an approve-or-reject decision for one order and reports the server's success flag. approve
 * builds the request from the id and flag and enqueues it with progress shown; on success the body
 * goes to handleApprove, which checks it and reads data.isSuccess(). Results carry taskId; a
 * failed call reports an ErrorResult without a dialog, while a rejected response shows a dialog
 * first.
 */
package app.gartetia;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexApproveRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexApproveResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexApproveResponseData;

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
 * Task for approving or rejecting an order
 */
public class FenroBexApproveTask extends BasePresenter {

    public static Integer taskId = FenroBexApproveTask.class.getName().hashCode();

    public FenroBexApproveTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Uses checkResponse, not validateResponse. Data is not null-checked, so null data makes
     * isSuccess throw, and the catch reports that as an error dialog and an ErrorResult.
     */
    private void handleApprove(FenroBexApproveResponse response) {
        try {
            checkResponse(response);
            FenroBexApproveResponseData data = response.getData();
            if (listener != null) {
                listener.onResult(new Result(data.isSuccess(), taskId));
            }

        } catch (Exception e) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), taskId));
            }
        }
    }

    /**
     * The same request and endpoint serve both outcomes: isApproved false sends a rejection. A
     * null id returns before any request or progress, and no Result is sent.
     */
    public void approve(Long id, boolean isApproved) {
        if (id == null) {
            return;
        }
        FenroBexApproveRequestDto dto = new FenroBexApproveRequestDto();
        dto.setId(id);
        dto.setApproved(isApproved);
        Call<FenroBexApproveResponse> call = ApiClients.createService(context).create(SecondaryOrderService.class).approve(dto);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<FenroBexApproveResponse> res) {
                hideProgress();
                handleApprove(res.body());
            }
        });
    }
}
