/*
 * Creates an engagement on the server and reports the new record's id to the listener.
 * addEngagement posts the DTO through ProjectEngagementApi, tracks the call with addCall and shows
 * progress until a callback arrives. handleAddResponse then requires both the data block and a
 * non-null id. Failures reach the listener as a Result holding an ErrorResult under requestCode.
 */
package app.engagement;

import android.content.Context;

import app.api.ProjectEngagementApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class EngagementAddTask extends BasePresenter {
    public static Integer requestCode = EngagementAddTask.class.getName().hashCode();

    public EngagementAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The Result payload is the server-assigned id as a Long. Any exception in the checks shows a
     * dialog and then sends an ErrorResult.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException(entityName, "Details");
            if (listener != null) {
                Result result = new Result(id, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                Result result = new Result(new ErrorResult(), requestCode);
                listener.onResult(result);
            }
        }
    }

    public void addEngagement(EngagementDTO dto) {
        // A null DTO is ignored without notice: no request, no progress and no Result.
        if (dto == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<BaseAddResponse> apiCall = apiClient.create(ProjectEngagementApi.class).add(dto);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                // Unlike the reply path, this path copies the transport failure's message into the
                // ErrorResult and shows no dialog.
                ErrorResult errorResult = new ErrorResult();
                errorResult.setMessage(throwable.getMessage());
                if (listener != null) {
                    Result result = new Result(errorResult, requestCode);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse addResponse = response.body();
                // A null body reaches handleAddResponse as is and ends in its catch.
                handleAddResponse(addResponse);
            }
        });
    }
}
