/*
 * Sends one new ElvaRix record to the server and reports the outcome to the listener given at
 * construction. addElvaRix builds a Retrofit client, shows progress and enqueues the call. The
 * callback hides progress and either hands the body to handleAddResponse or, on failure, shows an
 * error dialog. handleAddResponse accepts the reply only when it carries data with a non-null id,
 * and every outcome reaches the listener as a Result tagged with requestId.
 */
package app.elvarix;

import android.content.Context;

import app.api.ElvaRixApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ElvaRixDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class ElvaRixAddPresenter extends BasePresenter {

  /**
   * Hash of this class's fully qualified name; every Result sent from here carries it.
   */
  public static Integer requestId = ElvaRixAddPresenter.class.getName().hashCode();

  public ElvaRixAddPresenter(Context context, ResultListener callback) {
    super(context, callback);
  }

  public void addElvaRix(ElvaRixDTO dto) {
    // A null dto returns before any request is made, so the listener gets no result at all.
    if (dto == null) return;
    Retrofit client = ApiClients.createFmcgService(context);
    Call<BaseAddResponse> call = client.create(ElvaRixApi.class).addElvaRix(dto);
    showProgress();
    trackCall(call);
    call.enqueue(
        new ApiCallback<BaseAddResponse>(context) {
          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgress();
            handleAddResponse(response.body());
          }

          @Override
          public void onFailure(Throwable e) {
            hideProgress();
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), requestId));
            }
          }
        });
  }

  private void handleAddResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException(errorContext, "Data");
      } else if (data.getId() == null) {
        throw new ValidationException(errorContext, "Details");
      }
      if (listener != null) {
        // On success the whole response goes to the listener, not just its data.
        listener.onResult(new Result(response, requestId));
      }
    } catch (Exception e) {
      // A null body fails either in checkResponse or at getData, and both cases land here with a
      // dialog and an ErrorResult.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestId));
      }
    }
  }
}
