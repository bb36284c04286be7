/*
 * Loads distributor types from DistributorTypeApi, asking with a search criterion that sets active
 * to TRUE, and passes the list to the ResultListener tagged with requestCode. loadDistributorTypes
 * enqueues the call while a progress indicator is shown. handleResponse validates the response and
 * unwraps its data and content, reporting the list or, on any problem, an error dialog plus an
 * ErrorResult.
 */
package distributor;

import android.content.Context;

import app.api.DistributorTypeApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorTypeListResponse;
import com.dalveno.generic.response.DistributorTypeListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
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

/** Distributor Type Loader */
public class DistributorTypeLoader extends BasePresenter {

  /**
   * Hash of the class name, tagging each Result this loader sends.
   */
  public static Integer requestCode = DistributorTypeLoader.class.getName().hashCode();

  public DistributorTypeLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleResponse(DistributorTypeListResponse response) {
    try {

      // Any failure below, including a missing data object or content list, leads to an error
      // dialog and an ErrorResult.
      validateResponse(response);
      DistributorTypeListResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException(errorContext, "Data");
      }
      List<DistributorTypeDTO> list = data.getContent();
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

  /** Load distributorType */
  public void loadDistributorTypes() {
    Retrofit apiClient = ApiClients.createFmcgService(context);
    // Only the active flag is set to TRUE; every other criterion stays at the new DTO's defaults.
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(Boolean.TRUE);
    Call<DistributorTypeListResponse> call =
        apiClient.create(DistributorTypeApi.class).getDistributorTypes(searchCriteria);
    // The progress indicator goes up before enqueuing and is hidden in both callbacks, whichever
    // way the call ends.
    showProgress();
    registerCall(call);
    call.enqueue(
        new ApiCallback<DistributorTypeListResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<DistributorTypeListResponse> response) {
            hideProgress();
            handleResponse(response.body());
          }
        });
  }


}
