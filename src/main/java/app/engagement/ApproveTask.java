/*
 * Sends an approve or disapprove decision for one engagement and reports the outcome to the
 * listener. approveEngagement records the decision, posts it through ProjectEngagementApi and
 * registers the call with addCall. On success the body goes to handleApproveResponse, which checks
 * the server's success flag. The listener receives the original Boolean decision on success, or an
 * ErrorResult under the same requestCode on failure.
 */
package app.engagement;

import android.content.Context;

import app.api.ProjectEngagementApi;
import app.common.ApiClients;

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

import util.DialogUtils;

import exception.ValidationException;

public class ApproveTask extends BasePresenter {

    public static Integer requestCode = ApproveTask.class.getName().hashCode();
    /**
     * Decision of the most recent approveEngagement call, kept so the success path can echo it
     * back; a later call overwrites it.
     */
    private Boolean approved;

    public ApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Handles approve response
     *
     * @param response response
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        // Each failure here shows the dialog and then sends a Result wrapping an ErrorResult, so
        // an attached listener gets exactly one Result per handled reply.
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            Boolean success = data.getSuccess();
            // A reply whose success flag is not set is treated as a failure even though the
            // request itself went through.
            if (!success) throw new ValidationException(entityName, "Details");
            if (listener != null) {
                Result result = new Result(approved, requestCode);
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

    /**
     * Approve/disapprove engagement
     */
    public void approveEngagement(Long id, Boolean approved) {
        // Set before the request is queued because the callback reads it later.
        this.approved = approved;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(id);
        dto.setIsApproved(approved);
        Call<BaseApproveResponse> apiCall = apiClient.create(ProjectEngagementApi.class).approve(dto);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestCode);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                BaseApproveResponse approveResponse = response.body();
                handleApproveResponse(approveResponse);
            }
        });
    }
}
