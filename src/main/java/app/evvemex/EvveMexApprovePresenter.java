/*
 * Sends an approve/disapprove request for a retailer invoice and reports the response data to a
 * ResultListener under this class's requestId. submitApproval enqueues the call with progress
 * shown. onSuccess hides progress and passes the body to handleApproveResponse, which accepts it
 * only when data is present and its success flag is set. Failures of either kind reach the
 * listener as an ErrorResult, but only rejected responses also show a dialog.
 */
package app.evvemex;

import android.content.Context;

import app.api.RetailerToElvaRixApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import exception.ValidationException;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * Presenter class for retailer-invoice approval
 */
public class EvveMexApprovePresenter extends BasePresenter {

    public static Integer requestId = EvveMexApprovePresenter.class.getName().hashCode();

    public EvveMexApprovePresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            validateResponse(response);
            // data
            BaseApproveResponseData data = response.getData();
            // data exists
            if (data == null) throw new ValidationException(errorContext, "Data");
            // A data block with a false success flag counts as failure. On success the listener
            // receives the BaseApproveResponseData itself, not the wrapping response.
            if (!data.getSuccess()) throw new ValidationException(errorContext, "Details");
            // callback
            if (listener != null) listener.onResult(new Result(data, requestId));
        } catch (Exception e) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void submitApproval(ApproveDisapproveDTO request) {
        // service
        Retrofit service = ApiClients.createFmcgService(context);
        RetailerToElvaRixApi api = service.create(RetailerToElvaRixApi.class);
        // Sent through the API's cancelRetailerToElvaRix method; the DTO is passed without a null
        // check.
        Call<BaseApproveResponse> call = api.cancelRetailerToElvaRix(request);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                // Network errors show no dialog here; only the ErrorResult is delivered.
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }
        });
    }
}
