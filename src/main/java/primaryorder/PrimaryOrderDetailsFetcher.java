package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import db.b_2;
import db.d_2;
import db.r_2;
import db.s_2;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import app.common.ApiClients;

import exception.ValidationException;

public class PrimaryOrderDetailsFetcher extends BasePresenter {
  /**
   * Hash of the class name, used to tell this presenter's results apart in a shared listener.
   */
  public static Integer requestCode = PrimaryOrderDetailsFetcher.class.getName().hashCode();

  public PrimaryOrderDetailsFetcher(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Unlike the loaders, this uses createDefaultService and its own d_2 callback, and the call is
   * not registered with addCall. forResponse true hands back the unvalidated response.
   */
  public void fetchPrimaryOrderDetails(PrimaryOrderDTO dto, boolean forResponse) {
    s_2 apiClient = ApiClients.createDefaultService(context);
    PrimaryOrderApi service = apiClient.b(PrimaryOrderApi.class);

    b_2<PrimaryOrderDetailsResponse> call = service.fetchPrimaryOrderDetails(dto);
    showProgress();
    call.K(
        new d_2<PrimaryOrderDetailsResponse>() {
          @Override
          public void a(
              b_2<PrimaryOrderDetailsResponse> call,
              r_2<PrimaryOrderDetailsResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and a message is shown. The request is not repeated
            // and the listener gets no result.
            if (response.b() == 401) {
              try {
                // get refresh token
                TokenManager.refreshToken(context);
                showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else {
              // When neither check holds, the text from response.d() is parsed with Jackson into
              // the same type so it still goes through handleDetailsResult. Parse errors are only
              // printed.
              if (response.e() || response.a() != null) {
                handleDetailsResult(response.a(), forResponse);
              } else {
                try {
                  String jsonString = response.d().S();
                  ObjectMapper mapper = new ObjectMapper();
                  PrimaryOrderDetailsResponse converted =
                      mapper.readValue(jsonString, PrimaryOrderDetailsResponse.class);
                  handleDetailsResult(converted, forResponse);
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
              }
            }
          }

          @Override
          public void b(b_2<PrimaryOrderDetailsResponse> call, Throwable t) {
            hideProgress();
            // Failures here are reported only by dialog, and the listener is not called.
            showError(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  private void handleDetailsResult(PrimaryOrderDetailsResponse res, boolean forResponse) {
    if (forResponse) {
      listener.onResult(new Result(res, requestCode));
    } else {
      try {
        // response validation
        validateResponse(res);
        // data validation
        PrimaryOrderDetailsResponseData data = res.getData();
        if (data == null) {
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
        showError(R.string.dialog_title_error, ex.getMessage());
      }
    }
  }
}
