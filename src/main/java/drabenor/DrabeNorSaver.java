/*
 * Creates a new DrabeNor record through the add endpoint and reports the outcome to the
 * ResultListener under requestCode. save enqueues the call between showLoading and the callback's
 * hideLoading. handleSaveResponse accepts the reply only when it carries data with a non-null id.
 */
package drabenor;

import android.content.Context;

import app.api.DrabeNorApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DrabeNorDTO;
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

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class DrabeNorSaver extends BasePresenter {

    /**
     * Built the same way as in the other presenters, from the class name's hashCode, and constant
     * per class.
     */
    public static Integer requestCode = DrabeNorSaver.class.getName().hashCode();

    public DrabeNorSaver(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleSaveResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            {//checking response data
                BaseAddResponseData data = response.getData();
                if (data == null) throw new ValidationException(resources, "Data");
                if (data.getId() == null) throw new ValidationException(resources, "Details");
            }
            // Unlike the edit flow, the listener gets the raw BaseAddResponse and no wrapper, so
            // callers read the new id from its data.
            if (listener != null) listener.onResult(new Result(response, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void save(DrabeNorDTO dto) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        // A null dto is not rejected; an empty DrabeNorDTO is posted instead.
        if (dto == null) {
            dto = new DrabeNorDTO();
        }
        Call<BaseAddResponse> call =
                apiClient.create(DrabeNorApi.class).addDrabeNor(dto);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                // A transport failure shows no dialog here; only an ErrorResult is delivered.
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideLoading();
                handleSaveResponse(response.body());
            }
        });
    }
}
