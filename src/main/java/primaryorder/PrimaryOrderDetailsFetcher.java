/*
 * Fetches primary order details by posting a PrimaryOrderDTO and delivers either the raw response
 * or the validated order to the listener. onResponse routes the reply: a 401 starts a token
 * refresh, a successful or bodied reply goes to handleDetailsResult, and any other reply has its
 * error body parsed into the same type first. handleDetailsResult then either passes the response
 * through unchecked or extracts the PrimaryOrderDTO from its data. Errors here are shown as
 * dialogs through showError, and the listener gets no error result.
 */
package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import app.common.ApiClients;

import exception.ValidationException;

public class PrimaryOrderDetailsFetcher extends BasePresenter {
  public static Integer requestCode = PrimaryOrderDetailsFetcher.class.getName().hashCode();

  public PrimaryOrderDetailsFetcher(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Unlike the loaders, this uses createDefaultService and its own Callback callback, and the call is
   * not registered with addCall. forResponse true hands back the unvalidated response.
   */
  public void fetchPrimaryOrderDetails(PrimaryOrderDTO dto, boolean forResponse) {
    Retrofit apiClient = ApiClients.createDefaultService(context);
    PrimaryOrderApi service = apiClient.create(PrimaryOrderApi.class);

    Call<PrimaryOrderDetailsResponse> call = service.fetchPrimaryOrderDetails(dto);
    showProgress();
    call.enqueue(
        new Callback<PrimaryOrderDetailsResponse>() {
          @Override
          public void onResponse(
              Call<PrimaryOrderDetailsResponse> call,
              Response<PrimaryOrderDetailsResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and a message is shown, but the request is not retried
            // and the listener is not called, so the caller has to fetch again.
            if (response.code() == 401) {
              try {
                // get refresh token
                TokenManager.refreshToken(context);
                showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                // A failed refresh is only printed to the stack trace; nothing more is shown to
                // the user.
                ex.printStackTrace();
              }
            } else {
              // When neither check holds, the text from response.errorBody() is parsed with Jackson into
              // the same type so it still goes through handleDetailsResult. Parse errors are shown
              // by dialog.
              if (response.isSuccessful() || response.body() != null) {
                // A 204 reply is successful with a null body, so it reaches handleDetailsResult as
                // a null response.
                handleDetailsResult(response.body(), forResponse);
              } else {
                try {
                  String jsonString = response.errorBody().string();
                  ObjectMapper mapper = new ObjectMapper();
                  PrimaryOrderDetailsResponse converted =
                      mapper.readValue(jsonString, PrimaryOrderDetailsResponse.class);
                  handleDetailsResult(converted, forResponse);
                } catch (Exception ex) {
                  ex.printStackTrace();
                  showError(R.string.dialog_title_error, ex.getMessage());
                }
              }
            }
          }

          @Override
          public void onFailure(Call<PrimaryOrderDetailsResponse> call, Throwable t) {
            // A transport failure only shows the throwable's message; unlike in the loaders, no
            // Result reaches the listener.
            hideProgress();
            showError(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  private void handleDetailsResult(PrimaryOrderDetailsResponse res, boolean forResponse) {
    // With forResponse set, the listener is called without a null check and without validation. It
    // must therefore be non-null, and it may receive a null or error response.
    if (forResponse) {
      listener.onResult(new Result(res, requestCode));
    } else {
      try {
        // response validation
        validateResponse(res);
        // data validation
        PrimaryOrderDetailsResponseData data = res.getData();
        if (data == null) {
          // This exception takes only the field label, without screenName, unlike in the loaders.
          throw new ValidationException("Data");
        }
        PrimaryOrderDTO primaryOrder = data.getPrimaryOrder();
        if (primaryOrder == null) {
          throw new ValidationException("Primary Order");
        }
        if (listener != null) {
          listener.onResult(new Result(primaryOrder, requestCode));
        }
      } catch (Exception ex) {
        // A validation failure shows a dialog only; nothing is sent to the listener.
        showError(R.string.dialog_title_error, ex.getMessage());
      }
    }
  }
}
