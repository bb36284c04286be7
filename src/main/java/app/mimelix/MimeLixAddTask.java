/*
 * Sends a new sample requisition to the project add endpoint and gives the created ID to the
 * result listener. addMimeLix registers the call, shows progress and enqueues it, and both
 * callbacks hide progress before they report. A network failure reaches the listener as an
 * ErrorResult with no dialog. A reply goes through handleAddResponse.
 */
package app.mimelix;

import android.content.Context;

import app.api.MimeLixApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MimeLixDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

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
 * Add sample requisition for a project (mimeLix/project/add)
 */
public class MimeLixAddTask  extends BasePresenter {
    /**
     * Hash of the class name, attached to every Result so a listener shared by several tasks can
     * tell which task answered; it is static, so all instances share it.
     */
    public static Integer tag = MimeLixAddTask.class.getName().hashCode();

    /**
     * Initiate
     *
     * @param context  Context of the application
     * @param listener Result listener
     */
    public MimeLixAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception from the check or the two null tests lands in the catch. The listener then
     * gets either the Long ID or, after an error dialog showing the exception message, an
     * ErrorResult.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(errorContext, "Data");
            Long id = data.getId();
            if (id == null)
                throw new ValidationException(errorContext, "Details");
            if (listener != null) {
                listener.onResult(new Result(id, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), tag));
            }
        }
    }

    /**
     * Add new sample requisition
     *
     * @param requisition Sample requisition
     */
    public void addMimeLix(MimeLixDTO requisition) {
        // A null requisition returns before any request or progress indicator, and the listener is
        // never called.
        if (requisition == null)
            return;
        Retrofit client = ApiClients.createFmcgService(context);
        Call<BaseAddResponse> call = client.create(MimeLixApi.class).addProjectMimeLix(requisition);
        registerCall(call);
        showProgress();
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                MimeLixAddTask.this.hideProgress();
                if (MimeLixAddTask.this.listener != null) {
                    MimeLixAddTask.this.listener.onResult(new Result(new ErrorResult(), MimeLixAddTask.tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                MimeLixAddTask.this.hideProgress();
                handleAddResponse(response.body());
            }
        });
    }
}
