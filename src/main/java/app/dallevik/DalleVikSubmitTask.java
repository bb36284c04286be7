/*
 * Submits one return DTO to the FMCG service and reports whether the server accepted it. submit
 * sends the DTO and shows a loading indicator until the asynchronous callback runs. A transport
 * failure reports an ErrorResult. A response goes through handleResponse, which turns a missing
 * data object or a false success flag into an error dialog followed by an ErrorResult. Results are
 * tagged with requestCode.
 */
package app.dallevik;

import android.content.Context;

import app.api.ReturnService;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class DalleVikSubmitTask extends BasePresenter {
    public static Integer requestCode = DalleVikSubmitTask.class.getName().hashCode();

    public DalleVikSubmitTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * Only a true success flag reaches the listener as a normal Result, because false throws and
     * takes the error path. So a non-error Result from this task always holds true.
     */
    private void handleResponse(BaseSuccessResponse response) {
        try {
            checkBaseResponse(response);
            BaseSuccessResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            boolean success = data.getSuccess();
            if(!success) throw new ValidationException(entityName, "Details");
            if(listener != null) listener.onResult(new Result(success, requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }



    public void submit(DalleVikDTO submitDto) {
        // A null DTO returns at once: nothing is sent, no indicator is shown and the listener is
        // never called.
        if (submitDto == null) return;
        Call<BaseSuccessResponse> call = ApiClients.createFmcgService(context).create(ReturnService.class).submit(submitDto);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


}
