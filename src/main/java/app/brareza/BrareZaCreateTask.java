/*
 * Sends a new BrareZaDTO to the server's add endpoint and reports the outcome to the
 * ResultListener held by BasePresenter. submit builds the call, shows progress, tracks the call
 * and enqueues it. The ApiCallback then hides progress and either hands the body to handleResponse
 * or reports an ErrorResult. handleResponse passes on the new record's id, or shows an error
 * dialog and passes an ErrorResult. Every Result carries requestCode.
 */
package app.brareza;

import android.content.Context;

import app.api.BrareZaApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import app.common.ApiClients;
import exception.ValidationException;
import util.DialogUtils;

/**
 * Creates a project demand on the server
 */
public class BrareZaCreateTask extends BasePresenter {

    /**
     * Derived from the hash of the fully qualified class name, so a listener serving several
     * presenters can tell this task's Results from others by comparing codes.
     */
    public static Integer requestCode =
        BrareZaCreateTask.class.getName().hashCode();

    public BrareZaCreateTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * This method contains the payload logic
     *
     * @param baseAddResponse - data from server
     */
    private void handleResponse(BaseAddResponse baseAddResponse) {
        // Any exception raised by checkResponse, by the ValidationException checks or by unpacking
        // a null body lands in the catch below, which turns it into a dialog plus an ErrorResult.
        try {
            checkResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            // A missing id counts as failure: success is reported only with the id the server
            // assigned, and that id is the Result value.
            Long id = data.getId();
            if (id == null) {
                throw new ValidationException(appContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new Result(id, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(
                context,
                R.string.dialog_title_error,
                e.getMessage()
            );
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }

    /**
     * Submits the project demand
     */
    public void submit(BrareZaDTO brareZa) {
        // A null DTO returns at once with no request, no progress and no Result, so the listener
        // hears nothing.
        if (brareZa == null) {
            return;
        }
        Call<BaseAddResponse> call =
            ApiClients
                .createFmcgService(context)
                .create(BrareZaApi.class)
                .add(brareZa);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                // Progress is hidden before handleResponse runs, so it is gone before a possible
                // error dialog or the listener's reaction.
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure reports only an ErrorResult; the error dialog in
                // handleResponse is not shown on this path.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }
        });
    }
}
