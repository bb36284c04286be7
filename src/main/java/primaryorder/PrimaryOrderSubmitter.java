/*
 * Submits a primary order and reports success or failure to a ResultListener, optionally tying the
 * outcome to a locally saved order. submitSavedOrder stores the OrderEntity and then calls
 * submitOrder. This lets both error paths append the saved order's id to the message and lets the
 * success path return the entity in a SavedOrderResult. The request is enqueued through
 * ApiCallback, and handleSubmitResponse requires data with an id. Each failure path shown here
 * shows a dialog and then sends an ErrorResult.
 */
package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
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

import java.util.Locale;

import model2.OrderEntity;
import model2.SavedOrderResult;

import app.common.ApiClients;

import exception.ValidationException;

import util.DialogUtils;

public class PrimaryOrderSubmitter extends BasePresenter {
  public static Integer requestCode = PrimaryOrderSubmitter.class.getName().hashCode();
  /**
   * Set only by submitSavedOrder. Nothing here clears it, so it stays in place for later calls on
   * the same instance.
   */
  private OrderEntity savedOrderInfo;

  public PrimaryOrderSubmitter(Context context, ResultListener listener) {
    super(context, listener);
  }

  public void submitOrder(PrimaryOrderDTO dto) {
    // A null DTO is ignored silently, even when submitSavedOrder has just stored a saved order.
    if (dto == null) {
      return;
    }
    Retrofit apiClient = ApiClients.createFmcgService(context);
    PrimaryOrderApi service = apiClient.create(PrimaryOrderApi.class);

    Call<BaseAddResponse> call = service.submitPrimaryOrder(dto);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<BaseAddResponse>(context) {
          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgress();
            BaseAddResponse res = response.body();
            handleSubmitResponse(res);
          }

          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (savedOrderInfo != null) {
              // With a saved order, the message is built as the throwable's message, the label, a
              // colon and the id; for example, a message of timeout and an id of 42 give timeout,
              // then the label, then : 42.
              DialogUtils.showErrorDialog(
                  context,
                  R.string.dialog_title_error,
                  String.format(
                      Locale.US,
                      "%s %s: %d",
                      t.getMessage(),
                      context.getString(R.string.order_validation_for_saved_order),
                      savedOrderInfo.getId()));
            } else {
              DialogUtils.showErrorDialog(context, R.string.dialog_title_error, t.getMessage());
            }
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), requestCode));
            }
          }
        });
  }

  private void handleSubmitResponse(BaseAddResponse res) {
    try {
      // response validation
      validateResponse(res);
      // data validation
      BaseAddResponseData data = res.getData();
      if (data == null) {
        throw new ValidationException(screenName, "Data");
      }
      if (data.getId() == null) {
        throw new ValidationException(screenName, "Details");
      }
      if (listener != null) {
        // The result carries the raw response together with savedOrderInfo, which is null for a
        // plain submitOrder.
        SavedOrderResult result = new SavedOrderResult();
        result.setResponse(res);
        result.setOrderEntity(savedOrderInfo);
        listener.onResult(new Result(result, requestCode));
      }
    } catch (Exception ex) {
      // A validation failure uses the same format as a transport failure, so the saved order's id
      // is shown in both cases.
      if (savedOrderInfo != null) {
        DialogUtils.showErrorDialog(
            context,
            R.string.dialog_title_error,
            String.format(
                Locale.US,
                "%s %s: %d",
                ex.getMessage(),
                context.getString(R.string.order_validation_for_saved_order),
                savedOrderInfo.getId()));
      } else {
        DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
      }
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestCode));
      }
    }
  }

  public void submitSavedOrder(PrimaryOrderDTO dto, OrderEntity savedOrderInfo) {
    // The field is set before submitOrder so that the callbacks, which read it later, see this
    // order.
    this.savedOrderInfo = savedOrderInfo;
    submitOrder(dto);
  }
}
