/*
 * Sends an approve-or-disapprove request for one customer and reports the outcome to a
 * ResultListener. A caller sets customerId and isApproved, directly or through the setters, and
 * then calls approve, which builds the request body from those two fields, shows progress, hands
 * the call to addCall and enqueues it. Either callback hides progress first. A network failure
 * reports an ErrorResult, and a delivered body goes through handleResponse, which reports the flag
 * on success or shows an error dialog and reports an ErrorResult.
 */
package customer.api;

import android.content.Context;

import app.api.CustomerApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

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

public class CustomerApprovalTask extends BasePresenter {

    /**
     * Derived from the class name's hash, so it is the same on every run and lets a listener
     * shared by several tasks tell which one produced a Result.
     */
    public static Integer requestCode = CustomerApprovalTask.class.getName().hashCode();

    /**
     * Read only by approve when it builds the request, so both fields must be set before calling
     * it; a null id is sent as is.
     */
    public Long customerId;
    public boolean isApproved;

    public CustomerApprovalTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            Boolean success = data.getSuccess();
            // A null success flag fails while unboxing here, and the catch handles it like any
            // other failure.
            if (!success) throw new ValidationException(entityName, "Details");
            // The Result carries the isApproved flag that was sent, not a value read back from the
            // server.
            if (listener != null)
                listener.onResult(new Result(isApproved, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public void approve() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(customerId);
        dto.setIsApproved(isApproved);
        Call<BaseApproveResponse> apiCall = apiClient.create(CustomerApi.class).approve(dto);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    public void setIsApproved(boolean isApproved) {
        this.isApproved = isApproved;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}
