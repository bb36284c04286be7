/*
 * Sends an id to the closeFenroBex endpoint of the fmcg service and reports the reply. loadById
 * enqueues the call, and onSuccess passes the body to handleRecordResponse. That handler needs
 * only a data block before forwarding the whole BaseAddResponse to the listener. Failures send an
 * ErrorResult tagged with requestId, with a dialog when the reply itself is rejected.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.common.ApiClients;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class RecordByIdLoader extends BasePresenter {
    public static Integer requestId = RecordByIdLoader.class.getName().hashCode();

    public RecordByIdLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * No id inside the data block is checked, and the listener gets the raw BaseAddResponse rather
     * than a converted entity.
     */
    private void handleRecordResponse(BaseAddResponse response) {
        try {
            checkResponse(response);

            BaseAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageSource, "Data");

            if (listener != null)
                listener.onResult(new Result(response, requestId));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    /**
     * The id is passed to closeFenroBex as given, with no null check here.
     */
    public void loadById(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<BaseAddResponse> call = apiClient.create(FenroBexApi.class)
                .closeFenroBex(id);

        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // A transport failure sends the ErrorResult without a dialog.
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleRecordResponse(response.body());
            }
        });
    }
}
