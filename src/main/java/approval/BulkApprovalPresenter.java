/*
 * Sends one bulk approve or disapprove request and reports the outcome to the listener.
 * submitApproval stores the approval flag, builds the API from the shared client, shows the
 * loading indicator, registers the call with track and enqueues it. On success the body goes to
 * handleResponse, which validates it and reports the stored flag. A transport failure or any
 * validation error reports an ErrorResult under the same requestId instead. The approved field is
 * the only state carried from request to response, so a second submission made before the first
 * answers overwrites it.
 */
package approval;

import android.content.Context;

import app.api.ExpenseClaimApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BulkApprovalDTO;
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

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * {@link BasePresenter} class for bulk approval
 */
public class BulkApprovalPresenter extends BasePresenter {

    /**
     * Written by submitApproval and read back by handleResponse, so the listener gets the flag of
     * the most recent submission.
     */
    private Boolean approved;
    /**
     * Tag attached to every Result this presenter emits, computed from the class name's hash.
     */
    public static Integer requestId = BulkApprovalPresenter.class.getName().hashCode();

    public BulkApprovalPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * handles the {@link BaseApproveResponse}
     */
    private void handleResponse(BaseApproveResponse response) {
        // Any exception raised here, including the ValidationExceptions below, lands in the catch,
        // which shows its message and reports an ErrorResult.
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if(data == null) throw new ValidationException(resources, "Data");
            if(!data.getSuccess()) throw new ValidationException(resources, "Details");
            if(listener != null) listener.onResult(new Result(approved, requestId));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    /**
     * submits the approval/disapproval request to the server
     */
    public void submitApproval(BulkApprovalDTO dto) {
        // A null dto is ignored: no request is made and the listener is never called.
        if(dto == null) return;
        this.approved = dto.getIsApproved();
        Retrofit client = ApiClients.createFmcgService(context);
        ExpenseClaimApi api = client.create(ExpenseClaimApi.class);
        Call<BaseApproveResponse> call = api.bulkApprove(dto);
        // Both callbacks call hideLoading before doing anything else, so the indicator shown here
        // is cleared on either outcome.
        showLoading();
        track(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if(listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }
        });
    }
}
