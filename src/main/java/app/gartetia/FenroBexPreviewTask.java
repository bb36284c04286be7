/*
 * Sends an add-order request to the preview endpoint and passes the response data to the listener
 * as a Result tagged with taskId. loadPreview enqueues the call with progress shown, and the
 * success callback hands the body to handlePreview, where only checkResponse guards it. A failed
 * call gives an ErrorResult without a dialog; an exception in handlePreview shows a dialog first.
 */
package app.gartetia;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexPreviewResponse;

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
 * Task for fetching preview of a secondary order
 */
public class FenroBexPreviewTask extends BasePresenter {

    public static Integer taskId = FenroBexPreviewTask.class.getName().hashCode();

    public FenroBexPreviewTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * getData() is forwarded without a null check, so a preview response with no data reaches the
     * listener as a null value rather than as an error.
     */
    private void handlePreview(FenroBexPreviewResponse response) {
        try {
            checkResponse(response);
            if (listener != null) {
                listener.onResult(new Result(response.getData(), taskId));
            }

        } catch (Exception e) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), taskId));
            }
        }
    }

    /**
     * Takes the same request type as FenroBexAddTask. A null dto sends no request and gives
     * no result.
     */
    public void loadPreview(FenroBexAddRequestDto dto) {
        if (dto == null) {
            return;
        }
        // Built before showProgress, so if creating the service or the call throws, no progress
        // indicator is left showing.
        Call<FenroBexPreviewResponse> call = ApiClients.createService(context).create(SecondaryOrderService.class).preview(dto);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexPreviewResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<FenroBexPreviewResponse> res) {
                // Progress is hidden on both callbacks before anything reaches the listener.
                hideProgress();
                handlePreview(res.body());
            }
        });
    }
}
