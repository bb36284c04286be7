/*
 * Deletes a primary order by id on the server and reports the outcome to a ResultListener.
 * deleteOrder enqueues the request through ApiCallback, and handleDeleteResponse checks the reply
 * before passing it on. If the request fails or a check fails, the listener gets an ErrorResult
 * tagged with requestCode.
 */
package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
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

import app.common.ApiClients;

import exception.ValidationException;

import util.DialogUtils;

public class PrimaryOrderDeleter extends BasePresenter {
  public static Integer requestCode = PrimaryOrderDeleter.class.getName().hashCode();

  public PrimaryOrderDeleter(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Unlike the approver and the submitter, this method has no null guard: the id goes straight to
   * deletePrimaryOrder.
   */
  public void deleteOrder(Long primaryOrderId) {
    Retrofit apiClient = ApiClients.createFmcgService(context);
    PrimaryOrderApi service = apiClient.create(PrimaryOrderApi.class);

    Call<BaseAddResponse> call = service.deletePrimaryOrder(primaryOrderId);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<BaseAddResponse>(context) {
          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgress();
            BaseAddResponse res = response.body();
            handleDeleteResponse(res);
          }

          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), requestCode));
            }
          }
        });
  }

  private void handleDeleteResponse(BaseAddResponse res) {
    try {
      // response validation
      validateResponse(res);
      // data validation
      BaseAddResponseData data = res.getData();
      // Only the presence of data is checked; its id is not, unlike in the saver and the
      // submitter.
      if (data == null) {
        throw new ValidationException(screenName, "Data");
      }
      if (listener != null) {
        // The whole BaseAddResponse is handed on, not just its data, so the listener receives the
        // response object itself.
        listener.onResult(new Result(res, requestCode));
      }
    } catch (Exception ex) {
      DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestCode));
      }
    }
  }
}
