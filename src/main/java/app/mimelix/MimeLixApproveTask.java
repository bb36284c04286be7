/*
 * Sends a sample requisition to the approve endpoint and reports the server's success flag to the
 * result listener. approveMimeLix shows progress, registers the call and enqueues it, and each
 * callback hides progress before it reports. A network failure gives an ErrorResult with no
 * dialog. In handleApproveResponse, a failed check or a missing data block shows an error dialog
 * and gives an ErrorResult.
 */
package app.mimelix;

import android.content.Context;

import app.api.MimeLixApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MimeLixDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import app.common.ApiClients;

import mvp.BasePresenter;
import mvp.ApiCallback;
import retrofit2.Call;
import util.DialogUtils;
import exception.ValidationException;

/**
 * Task for approving sample requisition
 */
public class MimeLixApproveTask extends BasePresenter {
    /**
     * Hash of the class name, attached to every Result so a shared listener can tell approve
     * results apart from other tasks.
     */
    public static Integer tag = MimeLixApproveTask.class.getName().hashCode();

    /**
     * Initiate
     *
     * @param context  Context of the application
     * @param listener Result listener
     */
    public MimeLixApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A false success flag is passed on as an ordinary result, not as an ErrorResult; only an
     * exception takes the error path.
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(errorContext, "Data");
            boolean success = data.getSuccess();
            if (listener != null) {
                listener.onResult(new Result(success, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), tag));
            }
        }
    }

    /**
     * Approve sample requisition
     *
     * @param dto Sample requisition
     */
    public void approveMimeLix(MimeLixDTO dto) {
        // The dto is sent as given, with no null check before the request.
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<BaseApproveResponse> call = apiClient.create(MimeLixApi.class).approveMimeLix(dto);
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                MimeLixApproveTask.this.hideProgress();
                if (MimeLixApproveTask.this.listener != null) {
                    MimeLixApproveTask.this.listener.onResult(new Result(new ErrorResult(), MimeLixApproveTask.tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                MimeLixApproveTask.this.hideProgress();
                handleApproveResponse(response.body());
            }
        });
    }
}
