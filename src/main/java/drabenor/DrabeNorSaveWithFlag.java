/*
 * Sends an edited DrabeNorDTO to the edit endpoint and wraps a successful reply in a
 * DealerPaymentSaveResult that can carry a notify flag. saveNotifying stores the flag and then
 * calls save. handleSaveResponse reads that stored field when the reply arrives, so the flag
 * travels through instance state and not through the call.
 */
package drabenor;

import android.content.Context;

import app.api.DrabeNorApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import model.DealerPaymentSaveResult;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class DrabeNorSaveWithFlag extends BasePresenter {
    public static Integer requestCode = DrabeNorSaveWithFlag.class.getName().hashCode();

    /**
     * Package-private and never cleared, so once saveNotifying has set it, later plain save calls
     * report the same value; null means the result gets no flag.
     */
    Boolean notify;

    public DrabeNorSaveWithFlag(Context context, ResultListener listener) {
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
            // On success the listener gets a wrapper holding the raw response, not the response
            // itself.
            if (listener != null) {
                DealerPaymentSaveResult saveResult = new DealerPaymentSaveResult();
                saveResult.setResponse(response);
                if(notify != null) saveResult.setNotify(notify);
                listener.onResult(new Result(saveResult, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void save(DrabeNorDTO dto) {
        // A null dto is replaced by an empty DrabeNorDTO and still sent, while saveNotifying
        // returns without any request for null.
        if (dto == null) {
            dto = new DrabeNorDTO();
        }
        Call<BaseAddResponse> call =
                ApiClients.createFmcgService(context).create(DrabeNorApi.class).editDrabeNor(dto);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideLoading();
                handleSaveResponse(response.body());
            }
        });
    }

    public void saveNotifying(DrabeNorDTO dto, boolean notify) {
        if(dto == null) return;
        // Stored before save so handleSaveResponse sees it; with two saves in flight, both replies
        // read whichever flag was written last.
        this.notify = notify;
        save(dto);
    }
}
