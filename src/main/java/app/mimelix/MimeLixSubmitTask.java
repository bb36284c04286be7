/*
 * Sends a sample requisition to the distributor add endpoint and gives the created ID to the
 * result listener. submitMimeLix registers the call, shows progress and enqueues it, and both
 * callbacks hide progress before they report. A network failure gives an ErrorResult with no
 * dialog. A reply goes through handleSubmitResponse.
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
 * Class for submitting sample requisition for a distributor (mimeLix/distributor/add)
 */
public class MimeLixSubmitTask extends BasePresenter {
    /**
     * Hash of the class name, attached to every Result so a shared listener can tell submit
     * results apart.
     */
    public static Integer tag = MimeLixSubmitTask.class.getName().hashCode();

    /**
     * Initiate
     *
     * @param context  Context of the application
     * @param listener Result listener
     */
    public MimeLixSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }


    /**
     * A failed check or a missing data block or ID throws into the catch. The catch shows an error
     * dialog with the exception message and sends an ErrorResult. Otherwise the listener gets the
     * created ID as a Long.
     */
    private void handleSubmitResponse(BaseAddResponse response) {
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
     * Submit sample requisition
     *
     * @param requisition Sample requisition
     */
    public void submitMimeLix(MimeLixDTO requisition) {
        // A null requisition returns before any request or progress indicator, so the listener
        // hears nothing.
        if (requisition == null)
            return;
        Retrofit client = ApiClients.createFmcgService(context);
        // The DTO type and the add-shaped reply are the same as in the project add task, but this
        // call goes to the distributor endpoint.
        Call<BaseAddResponse> call = client.create(MimeLixApi.class).addDistributorMimeLix(requisition);
        registerCall(call);
        showProgress();
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                MimeLixSubmitTask.this.hideProgress();
                if (MimeLixSubmitTask.this.listener != null) {
                    MimeLixSubmitTask.this.listener.onResult(new Result(new ErrorResult(), MimeLixSubmitTask.tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                MimeLixSubmitTask.this.hideProgress();
                handleSubmitResponse(response.body());
            }
        });
    }
}
