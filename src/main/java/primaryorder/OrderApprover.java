/*
 * Sends an approve-or-disapprove request for a primary order and turns the reply into a result for
 * a ResultListener. The caller sets approved first, then calls approveOrder with the DTO; the
 * request is enqueued through ApiCallback, and its reply goes to handleApproveResponse. That
 * method checks the response and its data, wraps the data with the approved flag in an
 * OrderApproveCustomResponse, and passes it on. Each failure path shown here hands the listener an
 * ErrorResult under the same requestCode.
 */
package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderApproveResponseData;
import com.dalveno.generic.response.customResponse.OrderApproveCustomResponse;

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

public class OrderApprover extends BasePresenter {
  /**
   * Hash of the fully qualified class name; it tags each Result so that a listener shared by
   * several presenters can tell which one answered.
   */
  public static Integer requestCode = OrderApprover.class.getName().hashCode();
  /**
   * Not sent to the server. It is read only when the reply is handled, so a change made while the
   * call is in flight is what the listener sees.
   */
  private boolean approved;

  public OrderApprover(Context context, ResultListener listener) {
    super(context, listener);
  }

  public void setApproved(boolean approved) {
    this.approved = approved;
  }

  public void approveOrder(ApproveDisapproveDTO dto) {
    // A null DTO ends the call here with no progress indicator, no request and no listener
    // callback.
    if (dto == null) {
      return;
    }
    Retrofit apiClient = ApiClients.createFmcgService(context);
    PrimaryOrderApi service = apiClient.create(PrimaryOrderApi.class);

    Call<OrderApproveResponse> call = service.approvePrimaryOrder(dto);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<OrderApproveResponse>(context) {
          @Override
          public void onSuccess(Response<OrderApproveResponse> response) {
            hideProgress();
            OrderApproveResponse res = response.body();
            handleApproveResponse(res);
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

  private void handleApproveResponse(OrderApproveResponse res) {
    try {
      // response validation
      validateResponse(res);
      // data validation
      OrderApproveResponseData data = res.getData();
      if (data == null) {
        throw new ValidationException(screenName, "Data");
      }
      OrderApproveCustomResponse result = new OrderApproveCustomResponse();
      result.setData(data);
      result.setApproved(approved);
      if (listener != null) {
        listener.onResult(new Result(result, requestCode));
      }
    } catch (Exception ex) {
      // Any exception in the block, from validateResponse or the null-data check, shows an error
      // dialog with its message and then reports an ErrorResult.
      DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestCode));
      }
    }
  }
}
