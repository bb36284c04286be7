/*
 * Sends an ApproveDisapproveDTO to the ElvaRix API's cancelElvaRix call and reports the result to
 * the listener. Progress is shown until a reply or a failure arrives. A transport failure only
 * sends an ErrorResult, with no dialog. handleApproveResponse accepts the reply only when its data
 * is present and reports success, then hands the data object, not the full response, to the
 * listener. Any rejection shows an error dialog and sends an ErrorResult.
 */
package app.elvarix;

import android.content.Context;

import app.api.ElvaRixApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class ElvaRixApprovePresenter extends BasePresenter {
  public static Integer requestId = ElvaRixApprovePresenter.class.getName().hashCode();
  public ElvaRixApprovePresenter(Context context, ResultListener callback) {
    super(context, callback);
  }
  /**
   * The dto is passed to the call unchecked; no null test is made here.
   */
  public void approveElvaRix(ApproveDisapproveDTO dto){

    Call<BaseApproveResponse> call = ApiClients.createFmcgService(context).create(ElvaRixApi.class).cancelElvaRix(dto);
    showProgress();
    trackCall(call);
    call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
      @Override
      public void onSuccess(Response<BaseApproveResponse> response) {
        hideProgress();
         BaseApproveResponse details=response.body();
         handleApproveResponse(details);
      }

      @Override
      public void onFailure(Throwable e) {
        hideProgress();
        if(listener!=null){
          listener.onResult(new Result(new ErrorResult(), requestId));
        }
      }
    });
  }
  private void handleApproveResponse(BaseApproveResponse response) {
    try {
      checkResponse(response);
      BaseApproveResponseData data = response.getData();
      if(data==null){
        throw new ValidationException(errorContext,"Data");
      }
      else if (!data.getSuccess()){
        throw new ValidationException(errorContext, "Details");
      }

      if (listener != null) {
        listener.onResult(new Result(data, requestId));
      }
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestId));
      }
    }
  }

}
