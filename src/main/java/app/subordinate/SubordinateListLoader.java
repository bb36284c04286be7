/*
 * Fetches the list of subordinate user roles through a Retrofit API and reports the outcome to a
 * ResultListener as a Result tagged with classTag. A failed call reports an ErrorResult without
 * any dialog. A successful call whose body fails validation or lacks data shows an error dialog
 * and then reports an ErrorResult.
 */
package app.subordinate;

import android.content.Context;

import app.api.UserRoleSubordinatesApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.response.UserRoleListSubordinatesResponse;
import com.dalveno.generic.response.UserRoleListSubordinatesResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

import app.common.ApiClients;

public class SubordinateListLoader extends BasePresenter {
  /**
   * Hash of the class name, attached to every Result so a listener shared by several loaders can
   * tell which one answered.
   */
  public static Integer classTag = SubordinateListLoader.class.getName().hashCode();

  public SubordinateListLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * A null data block is turned into a ValidationException so it takes the same error path as a
   * failed validateResponse. The list itself may be null and is passed on unchanged.
   */
  private void handleResponse(UserRoleListSubordinatesResponse response) {
    try {
      validateResponse(response);
      UserRoleListSubordinatesResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException(applicationContext, "Data");
      }
      List<UserRoleDTO> list = data.getList();
      if (listener != null) {
        listener.onResult(new Result(list, classTag));
      }
    } catch (Exception e) {
      DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), classTag));
      }
    }
  }

  public void loadSubordinates() {
    UserRoleSubordinatesApi api = ApiClients.createService(context).create(UserRoleSubordinatesApi.class);
    Call<UserRoleListSubordinatesResponse> call = api.listSubordinates();
    // Progress is shown before the asynchronous enqueue and hidden in both callbacks, so it is
    // closed before any result is reported.
    showProgress();
    track(call);
    call.enqueue(
        new ApiCallback<UserRoleListSubordinatesResponse>(context) {

          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), classTag));
            }
          }

          @Override
          public void onSuccess(Response<UserRoleListSubordinatesResponse> response) {
            hideProgress();
            handleResponse(response.body());
          }
        });
  }
}
