/*
 * Loads UserTargetDTO records from UserTargetApi with search criteria supplied by the
 * SearchPresenter base, and passes them to the ResultListener tagged with requestCode.
 * loadUserTargets enqueues the call with a progress indicator. handleResponse validates the body,
 * unwraps its data and content, and reports the list or, on any problem, an error dialog plus an
 * ErrorResult.
 */
package usertarget;

import android.content.Context;

import search.SearchPresenter;

import api.target.UserTargetApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserTargetDTO;
import com.dalveno.generic.response.UserTargetListResponse;
import com.dalveno.generic.response.UserTargetListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import app.common.ApiClients;

import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

/** UserTarget Loader */
public class UserTargetLoader extends SearchPresenter {

  /**
   * Hash of the class name, tagging each Result this loader sends.
   */
  public static Integer requestCode = UserTargetLoader.class.getName().hashCode();

  public UserTargetLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleResponse(UserTargetListResponse response) {
    try {

      validateResponse(response);
      UserTargetListResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException(errorContext, "Data");
      }
      List<UserTargetDTO> list = data.getContent();
      if (list == null) {
        throw new ValidationException(errorContext, "List");
      }
      // Without a listener the list is dropped; only a failure would still surface, through the
      // dialog.
      if (listener != null) {
        listener.onResult(new Result(list, requestCode));
      }
    } catch (Exception ex) {
      DialogUtils.showMessage(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestCode));
      }
    }
  }

  /** Load UserTarget */
  public void loadUserTargets() {
    Retrofit apiClient = ApiClients.createFmcgService(context);
    // Criteria come from the SearchPresenter base, so whatever that holds at call time is what
    // gets sent.
    SearchCriteriaDTO searchCriteria = getSearchCriteria();
    // UserTargetApi declares this request as list, like the other target APIs.
    Call<UserTargetListResponse> call =
        apiClient.create(UserTargetApi.class).list(searchCriteria);
    showProgress();
    registerCall(call);
    call.enqueue(
        new ApiCallback<UserTargetListResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<UserTargetListResponse> response) {
            // hideProgress comes first so the indicator is dismissed even when handleResponse
            // reports an error.
            hideProgress();
            handleResponse(response.body());
          }
        });
  }
}
