/*
 * Submits a user leave to LeaveApi.addLeave and reports the outcome to a ResultListener under this
 * class's requestId. submitLeave shows progress, then registers and enqueues the call. The
 * callback hides progress and passes the body to handleAddResponse, which requires data with an id
 * and then delivers the whole BaseAddResponse. Rejected responses show an error dialog before the
 * ErrorResult; network errors send the ErrorResult alone.
 */
package app.leave;

import android.content.Context;

import app.api.LeaveApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * Presenter class for adding a leave
 */
public class LeaveAddPresenter extends BasePresenter {

    /**
     * Class-name hash; BaseLeavePresenter reuses this value, so leave results share one key.
     */
    public static Integer requestId = LeaveAddPresenter.class.getName().hashCode();

    public LeaveAddPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            // data
            BaseAddResponseData data = response.getData();
            // data exists
            if (data == null) throw new ValidationException(errorContext, "Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException(errorContext, "Details");
            // callback
            if (listener != null) listener.onResult(new Result(response, requestId));
        } catch (Exception e) {
            // Every exception from the checks above ends here, not just ValidationException.
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void submitLeave(UserLeaveDTO userLeave) {
        // service
        Retrofit service = ApiClients.createFmcgService(context);
        // A null leave is replaced by an empty UserLeaveDTO, so a request is still sent and the
        // listener still gets a Result.
        if (userLeave == null) userLeave = new UserLeaveDTO();
        LeaveApi api = service.create(LeaveApi.class);
        Call<BaseAddResponse> call = api.addLeave(userLeave);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }

}
