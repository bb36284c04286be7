/*
 * Loads the list of miscellaneous user targets and delivers it to the listener under this class's
 * request code. It extends SearchPresenter, so its search criteria come from that base class
 * rather than from fields of its own. load enqueues the UserMiscTargetApi list call while a
 * progress indicator is shown. handleResponse unwraps the response into a List of
 * UserMiscTargetDTO, or reports an ErrorResult and shows an error dialog when validation fails.
 */
package usertarget2;

import android.content.Context;

import util.DialogUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserMiscTargetDTO;
import com.dalveno.generic.response.UserMiscTargetListResponse;
import com.dalveno.generic.response.UserMiscTargetListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

import api.target.UserMiscTargetApi;

import search.SearchPresenter;

public class UserMiscTargetTask extends SearchPresenter {
    public static Integer requestCode = UserMiscTargetTask.class.getName().hashCode();

    public UserMiscTargetTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(UserMiscTargetListResponse response) {
        try {
            checkResponse(response);
            UserMiscTargetListResponseData data = response.getData();
            if (data == null) throw new ValidationException(appContext, "Data");
            List<UserMiscTargetDTO> targetList = data.getContent();
            // Only a missing list is rejected; an empty list reaches the listener as a successful
            // result.
            if (targetList == null) throw new ValidationException(appContext, "List");
            if (listener != null) listener.onResult(new Result(targetList, requestCode));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            // The listener is notified even after the error dialog, so screens waiting on this
            // request code can leave their loading state.
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }

    public void load() {
        Retrofit client = ApiClients.createFmcgService(context);
        // Criteria come from SearchPresenter's createSearchCriteria, so whatever search state that
        // base class holds decides which targets are listed.
        SearchCriteriaDTO searchCriteria = createSearchCriteria();
        Call<UserMiscTargetListResponse> call =
                client.create(UserMiscTargetApi.class).list(searchCriteria);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<UserMiscTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                // Network-level failures skip the error dialog and report only an ErrorResult to
                // the listener.
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<UserMiscTargetListResponse> apiResponse) {
                hideProgress();
                handleResponse(apiResponse.body());
            }
        });
    }
}
