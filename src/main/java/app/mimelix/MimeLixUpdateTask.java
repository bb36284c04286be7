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
 * Class for updating sample requisition; the API has no update, so it adds one for a retailer
 * (mimeLix/retailer/add)
 */
public class MimeLixUpdateTask extends BasePresenter {
    /**
     * Identifies this task's results in each Result for a shared listener. It comes from the class
     * name, so renaming the class changes it.
     */
    public static Integer tag = MimeLixUpdateTask.class.getName().hashCode();

    /**
     * Initiate
     *
     * @param context  Context of the application
     * @param listener Result listener
     */
    public MimeLixUpdateTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The retailer add endpoint replies in the add shape. The listener gets the returned ID, or
     * an ErrorResult after an error dialog. A missing data block or ID counts as an error.
     */
    private void handleUpdateResponse(BaseAddResponse response) {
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
     * Update sample requisition
     *
     * @param requisition Sample requisition
     */
    public void updateMimeLix(MimeLixDTO requisition) {
        // A null requisition is ignored: no request is sent, no progress is shown and no Result is
        // delivered.
        if (requisition == null)
            return;
        Retrofit client = ApiClients.createFmcgService(context);
        Call<BaseAddResponse> call = client.create(MimeLixApi.class).addRetailerMimeLix(requisition);
        registerCall(call);
        // Each callback hides the progress indicator before the listener is notified.
        showProgress();
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                MimeLixUpdateTask.this.hideProgress();
                if (MimeLixUpdateTask.this.listener != null) {
                    MimeLixUpdateTask.this.listener.onResult(new Result(new ErrorResult(), MimeLixUpdateTask.tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                MimeLixUpdateTask.this.hideProgress();
                // Hidden first, so the progress indicator is gone whichever result the handler
                // reports.
                handleUpdateResponse(response.body());
            }
        });
    }
}
