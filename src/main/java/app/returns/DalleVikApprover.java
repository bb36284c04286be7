package app.returns;

import android.content.Context;

import app.api.CustomerDalleVikApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DalleVikDTO;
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

import app.common.ApiClients;

import exception.ValidationException;

/**
 * Sends an approve or reject decision for a returned product and reports the decision back when
 * the server confirms it.
 */
public class DalleVikApprover extends BasePresenter {
    /**
     * Derived from the class name, so all instances share this code and listeners can match
     * results to this presenter.
     */
    public static Integer requestCode = DalleVikApprover.class.getName().hashCode();
// region variables
private Boolean approved;
    // endregion

    // region constructors
    public DalleVikApprover(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }
    // endregion

    // region functions
    public void approveDalleVik(DalleVikDTO dalleVikDTO, Boolean approved) {
        // A null record returns without a call, progress or result.
        if (dalleVikDTO == null) return;
        this.approved = approved;
        // Create the API
        Retrofit apiClient = ApiClients.createFmcgService(context);
        // This sets the flag on the caller's own object, so it stays set even if the request later
        // fails.
        dalleVikDTO.setIsApproved(approved);
        CustomerDalleVikApi dalleVikApi = apiClient.create(CustomerDalleVikApi.class);
        Call<BaseApproveResponse> call = dalleVikApi.approve(dalleVikDTO);
        // indicate the progress is started
        showProgress();
        // add the call to the list of API calls
        addCall(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // when call fails
                // indicate progress is over
                hideProgress();
                // if failed, send the error result to callback
                if (resultListener != null) {
                    resultListener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                // indicate progress is over
                hideProgress();
                handleApproveResponse(response.body());
            }
        });
    }

    /**
     * Processes the approve response and sends the information back to call back
     *
     * @param response data from the server
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            // On success the listener receives the approved value that was passed in, which may be
            // null, not anything read from the response.
            if (!data.getSuccess()) {
                throw new ValidationException(errorContext, "Details");
            }
            // send the result to callback
            if (resultListener != null) resultListener.onResult(new Result(approved, requestCode));
        } catch (Exception ex) {
            // The exception message is shown in an error dialog, then the listener still gets an
            // ErrorResult.
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            // send the error result to callback
            if (resultListener != null) resultListener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }
    // endregion
}
