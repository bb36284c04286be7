/*
 * Submits a new secondary order to the server and reports the id the server assigns. submitAdd
 * enqueues the add call with progress shown, and the success callback hands the body to handleAdd,
 * which checks the response, its data and the id. Results reach the listener tagged with taskId:
 * the id on success, or an ErrorResult after an error dialog.
 */
package app.gartetia;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexAddResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexAddResponseData;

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
 * Task for saving a secondary order
 */
public class FenroBexAddTask extends BasePresenter {

    /**
     * Hash of the fully qualified class name, attached to every Result here so a listener can tell
     * this task's answers from other tasks'.
     */
    public static Integer taskId = FenroBexAddTask.class.getName().hashCode();

    public FenroBexAddTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Runs only on the success callback. A response that fails validateResponse, or has null data
     * or a null id, throws; the catch turns any exception into an error dialog with its message
     * plus an ErrorResult, so the listener still hears back on bad data.
     */
    private void handleAdd(FenroBexAddResponse response) {
        try {
            validateResponse(response);
            FenroBexAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            Long id = data.getId();
            if (id == null) {
                throw new ValidationException(errorContext, "Data");
            }
            if (listener != null) {
                listener.onResult(new Result(id, taskId));
            }

        } catch (Exception e) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), taskId));
            }
        }
    }

    /**
     * A null dto returns at once, with no request, no progress and no Result. The call is built
     * before showProgress, so an exception while building it leaves no progress indicator up.
     */
    public void submitAdd(FenroBexAddRequestDto dto) {
        if (dto == null) {
            return;
        }
        Call<FenroBexAddResponse> call = ApiClients.createService(context).create(SecondaryOrderService.class).add(dto);
        showProgress();
        trackCall(call);
        // A network failure shows its message and reports an ErrorResult. Progress is hidden
        // first on both paths.
        call.enqueue(new ApiCallback<FenroBexAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                DialogUtils.showErrorDialog(context, R.string.dialog_title_error, t.getMessage());
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), taskId));
                }
            }

            @Override
            public void onSuccess(Response<FenroBexAddResponse> res) {
                hideProgress();
                // A null body also ends in handleAdd's catch, either from validateResponse or from
                // getData on null.
                handleAdd(res.body());
            }
        });
    }
}
