/*
 * Fetches CyvoRixDto records from CyvoRixSyncApi.syncToApp and passes them to the ResultListener,
 * tagged with requestCode. loadProjectConsultants builds and enqueues the call while a progress
 * indicator is shown. The callback hides the indicator and hands the body to handleResponse, which
 * unwraps the data and its content and reports either the list or an ErrorResult. Problems found
 * in the response also raise an error dialog, while transport failures report the ErrorResult
 * alone.
 */
package cyvorix;

import android.content.Context;

import app.api.CyvoRixSyncApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CyvoRixDto;
import com.dalveno.generic.response.CyvoRixListResponse;
import com.dalveno.generic.response.CyvoRixListResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import app.common.ApiClients;

import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

/** CyvoRix Loader */
public class CyvoRixLoader extends BasePresenter {

  /**
   * Derived from the class name, so every Result from this loader carries the same tag for the
   * listener to tell it apart.
   */
  public static Integer requestCode = CyvoRixLoader.class.getName().hashCode();

  public CyvoRixLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleResponse(CyvoRixListResponse response) {
    try {

      // Any exception from here down, including the two ValidationExceptions for a missing data
      // object or list, ends in the catch block.
      checkResponse(response);
      CyvoRixListResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException(errorContext, "Data");
      }
      List<CyvoRixDto> list = data.getContent();
      if (list == null) {
        throw new ValidationException(errorContext, "List");
      }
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

  /** Load cyvoRix */
  public void loadProjectConsultants() {
    Call<CyvoRixListResponse> call =
        ApiClients.createService(context)
            .create(CyvoRixSyncApi.class)
            .syncToApp();
    showProgress();
    registerCall(call);
    call.enqueue(
        new ApiCallback<CyvoRixListResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<CyvoRixListResponse> response) {
            hideProgress();
            handleResponse(response.body());
          }
        });
  }
}
