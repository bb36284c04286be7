/*
 * Loads one primary order by id and hands the PrimaryOrderDTO to a ResultListener. The id must be
 * set through setPrimaryOrderId before loadDetails is called. The call is enqueued through
 * ApiCallback and registered with addCall, and handleDetailsResponse checks its reply. Missing
 * response data or a missing order raises a ValidationException, which ends in an ErrorResult for
 * the listener, just as a failed request does.
 */
package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;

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

public class PrimaryOrderDetailsLoader extends BasePresenter {
  public static Integer requestCode = PrimaryOrderDetailsLoader.class.getName().hashCode();
  /**
   * Required state: it stays null until setPrimaryOrderId is called, and loadDetails sends nothing
   * and calls back nothing while it is null.
   */
  private Long primaryOrderId;

  public PrimaryOrderDetailsLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  public void setPrimaryOrderId(Long primaryOrderId) {
    this.primaryOrderId = primaryOrderId;
  }

  public void loadDetails() {
    if (primaryOrderId == null) {
      return;
    }
    Retrofit client = ApiClients.createFmcgService(context);
    PrimaryOrderApi service = client.create(PrimaryOrderApi.class);

    // Looks the order up by id alone, whereas PrimaryOrderDetailsFetcher posts a whole DTO through
    // a different API method.
    Call<PrimaryOrderDetailsResponse> call = service.getPrimaryOrderDetails(primaryOrderId);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<PrimaryOrderDetailsResponse>(context) {
          @Override
          public void onSuccess(Response<PrimaryOrderDetailsResponse> response) {
            hideProgress();
            PrimaryOrderDetailsResponse res = response.body();
            handleDetailsResponse(res);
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

  private void handleDetailsResponse(PrimaryOrderDetailsResponse res) {
    try {
      // response validation
      validateResponse(res);
      // data validation
      PrimaryOrderDetailsResponseData data = res.getData();
      if (data == null) {
        throw new ValidationException(screenName, "Data");
      }
      PrimaryOrderDTO primaryOrder = data.getPrimaryOrder();
      if (primaryOrder == null) {
        // A reply that has data but no order is reported with the label Details.
        throw new ValidationException(screenName, "Details");
      }
      if (listener != null) {
        listener.onResult(new Result(primaryOrder, requestCode));
      }
    } catch (Exception ex) {
      // Failures from validateResponse and from both checks land here: the user sees a dialog, and
      // the listener still gets an ErrorResult under requestCode.
      DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestCode));
      }
    }
  }
}
