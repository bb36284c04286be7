package app.mimelix;

import android.content.Context;

import app.api.MimeLixApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MimeLixDTO;
import com.dalveno.generic.response.MimeLixDetailsResponse;
import com.dalveno.generic.response.MimeLixDetailsResponseData;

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
 * Class for loading sample requisition details
 */
public class MimeLixDetailsTask extends BasePresenter {
    /**
     * Identifies this task's results in each Result for a shared listener. It comes from the class
     * name, so renaming the class changes it.
     */
    public static Integer tag = MimeLixDetailsTask.class.getName().hashCode();

    /**
     * Initiate
     *
     * @param context  Context of the application
     * @param listener Result listener
     */
    public MimeLixDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * On success the listener receives the MimeLixDTO itself. A missing data block or
     * requisition is thrown as a ValidationException. It shows an error dialog and is reported as
     * an ErrorResult, like any other exception.
     */
    private void handleDetailsResponse(MimeLixDetailsResponse response) {
        try {
            checkResponse(response);
            MimeLixDetailsResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(errorContext, "Data");
            MimeLixDTO requisition = data.getMimeLix();
            if (requisition == null)
                throw new ValidationException(errorContext, "Details");
            if (listener != null) {
                listener.onResult(new Result(requisition, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), tag));
            }
        }
    }

    /**
     * Load sample requisition details
     *
     * @param id ID of the sample requisition
     */
    public void loadMimeLix(Long id) {
        // The id is passed to the API unchecked, so a null id still produces a request.
        Retrofit client = ApiClients.createFmcgService(context);
        Call<MimeLixDetailsResponse> call = client.create(MimeLixApi.class).mimeLixDetails(id);
        // Each callback hides this progress indicator before the listener hears anything.
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<MimeLixDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                MimeLixDetailsTask.this.hideProgress();
                if (MimeLixDetailsTask.this.listener != null) {
                    MimeLixDetailsTask.this.listener.onResult(new Result(new ErrorResult(), MimeLixDetailsTask.tag));
                }
            }

            @Override
            public void onSuccess(Response<MimeLixDetailsResponse> response) {
                MimeLixDetailsTask.this.hideProgress();
                // Hiding comes first so the indicator is gone before any error dialog or Result.
                handleDetailsResponse(response.body());
            }
        });
    }
}
