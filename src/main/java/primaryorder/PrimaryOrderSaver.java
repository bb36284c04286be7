/*
 * Saves a primary order on the server and reports the outcome to the user through dialogs; no
 * Result is sent to the listener anywhere in this class. savePrimaryOrder uses
 * createDefaultService and a plain Retrofit Callback, without addCall, and onResponse routes the
 * reply. A 401 triggers a token refresh, a successful or bodied reply goes to handleSaveResponse,
 * and other replies have their error body parsed first. handleSaveResponse requires data with an
 * id and then shows a success dialog.
 */
package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.BasePresenter;
import mvp.ResultListener;
import mvp.TokenManager;

import app.common.ApiClients;

import exception.ValidationException;

public class PrimaryOrderSaver extends BasePresenter {
  public static Integer requestCode = PrimaryOrderSaver.class.getName().hashCode();

  public PrimaryOrderSaver(Context context, ResultListener listener) {
    super(context, listener);
  }

  public void savePrimaryOrder(PrimaryOrderDTO dto) {
    Retrofit apiClient = ApiClients.createDefaultService(context);
    PrimaryOrderApi service = apiClient.create(PrimaryOrderApi.class);

    Call<BaseAddResponse> call = service.savePrimaryOrder(dto);
    showProgress();
    call.enqueue(
        new Callback<BaseAddResponse>() {
          @Override
          public void onResponse(
              Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and a message is shown, but the save is not retried;
            // savePrimaryOrder has to be called again.
            if (response.code() == 401) {
              try {
                // get refresh token
                TokenManager.refreshToken(context);
                showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else {
              // When neither check holds, the text from response.errorBody() is parsed with Jackson into
              // BaseAddResponse and validated as usual. Parse errors are shown as an error dialog.
              if (response.isSuccessful() || response.body() != null) {
                handleSaveResponse(response.body());
              } else {
                // A 204 reply never reaches this branch, because it is successful; it goes to
                // handleSaveResponse with a null body.
                try {
                  String jsonString = response.errorBody().string();
                  ObjectMapper mapper = new ObjectMapper();
                  BaseAddResponse converted = mapper.readValue(jsonString, BaseAddResponse.class);
                  handleSaveResponse(converted);
                } catch (Exception ex) {
                  ex.printStackTrace();
                  showError(R.string.dialog_title_error, ex.getMessage());
                }
              }
            }
          }

          @Override
          public void onFailure(Call<BaseAddResponse> call, Throwable t) {
            // A transport failure shows only the throwable's message.
            hideProgress();
            showError(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  private void handleSaveResponse(BaseAddResponse res) {
    try {
      // response validation
      validateResponse(res);
      // data validation
      BaseAddResponseData data = res.getData();
      if (data == null) {
        throw new ValidationException("Data");
      }
      // The save counts as done only when the server returns an id in the response data.
      if (data.getId() == null) {
        throw new ValidationException("Id");
      }
      showSuccess(R.string.dialog_title_success, R.string.order_save_successful);
    } catch (Exception ex) {
      // Any failure, including one from validateResponse, ends in an error dialog, and neither
      // outcome produces a listener callback.
      showError(R.string.dialog_title_error, ex.getMessage());
    }
  }
}
