/*
 * Fetches one ElvaRix record by id and delivers its DTO to the listener. loadElvaRix shows
 * progress, enqueues the details call and, on reply, passes the body to handleDetailsResponse. A
 * transport failure just hides progress and sends an ErrorResult. handleDetailsResponse unwraps
 * the response, then the data, then the ElvaRix DTO, and rejects the reply if any layer is
 * missing, showing an error dialog and sending an ErrorResult.
 */
package app.elvarix;

import android.content.Context;

import app.api.ElvaRixApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ElvaRixDTO;
import com.dalveno.generic.response.ElvaRixDetailsResponse;
import com.dalveno.generic.response.ElvaRixDetailsResponseData;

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

public class ElvaRixDetailsPresenter extends BasePresenter {

  public static Integer requestId = ElvaRixDetailsPresenter.class.getName().hashCode();

  public ElvaRixDetailsPresenter(Context context, ResultListener callback) {
    super(context, callback);
  }

  /**
   * The id is passed to the API as given; nothing here checks it for null.
   */
  public void loadElvaRix(Long elvaRixId) {
    Retrofit client = ApiClients.createFmcgService(context);
    Call<ElvaRixDetailsResponse> call = client.create(ElvaRixApi.class).elvaRixDetails(elvaRixId);
    showProgress();
    trackCall(call);
    call.enqueue(new ApiCallback<ElvaRixDetailsResponse>(context) {

      @Override
      public void onSuccess(Response<ElvaRixDetailsResponse> response) {
        hideProgress();
        ElvaRixDetailsResponse body = response.body();
        handleDetailsResponse(body);
      }

      @Override
      public void onFailure(Throwable e) {
        hideProgress();
        if (listener != null) {
          listener.onResult(new Result(new ErrorResult(), requestId));
        }
      }
    });
  }

  private void handleDetailsResponse(ElvaRixDetailsResponse response) {
    try {
      checkResponse(response);
      ElvaRixDetailsResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException(errorContext, "Data");
      }
      ElvaRixDTO dto = data.getElvaRix();
      if (dto == null) {
        throw new ValidationException(errorContext, "Details");
      }
      if (listener != null) {
        // Only the inner DTO is sent, so the listener sees an ElvaRixDTO rather than the response
        // wrapper.
        listener.onResult(new Result(dto, requestId));
      }
    } catch (Exception e) {
      // Failures from checkResponse, from either check above, or from a null body all end here
      // with a dialog and an ErrorResult.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestId));
      }
    }
  }
}
