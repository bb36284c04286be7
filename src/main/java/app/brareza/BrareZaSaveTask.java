/*
 * Sends an edited BrareZaDTO to the server's edit endpoint and reports the outcome to the
 * ResultListener held by BasePresenter. submit builds the call, shows progress, tracks the call
 * and enqueues it. The callback hides progress and either passes the body to handleResponse or
 * reports an ErrorResult. handleResponse emits the id returned by the server, or shows an error
 * dialog and emits an ErrorResult. Every Result carries requestCode.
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
 * Saves project demand details on the server
 */
public class BrareZaSaveTask extends BasePresenter {

    /**
     * Hash of the fully qualified class name, so the listener can tell this task's Results from
     * those of other presenters.
     */
    public static Integer requestCode =
        BrareZaSaveTask.class.getName().hashCode();

    public BrareZaSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * This method contains the payload logic
     *
     * @param baseAddResponse - data from server
     */
    private void handleResponse(BaseAddResponse baseAddResponse) {
        // Exceptions from checkResponse, from the ValidationException checks or from a null body
        // all fall into the catch, which shows the message and sends an ErrorResult.
        try {
            checkResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            // The edit counts as successful only if the server returns an id; that id becomes the
            // Result value.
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
        // A null DTO returns at once with no request, no progress and no Result for the listener.
        if (brareZa == null) {
            return;
        }
        Call<BaseAddResponse> call =
            ApiClients
                .createFmcgService(context)
                .create(BrareZaApi.class)
                .edit(brareZa);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                // Hiding progress before handleResponse keeps the indicator from lingering behind
                // an error dialog.
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure sends only an ErrorResult; no dialog is shown by this
                // method.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }
        });
    }
}
