package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import db.b_2;
import db.d_2;
import db.r_2;
import db.s_2;

import mvp.BasePresenter;
import mvp.ResultListener;
import mvp.TokenManager;

import app.common.ApiClients;

import exception.ValidationException;

public class PrimaryOrderSaver extends BasePresenter {
  /**
   * Hash of the class name, used to tell this presenter's results apart in a shared listener.
   */
  public static Integer requestCode = PrimaryOrderSaver.class.getName().hashCode();

  public PrimaryOrderSaver(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * The outcome is shown only as a dialog. No path in this class calls the listener.
   */
  public void savePrimaryOrder(PrimaryOrderDTO dto) {
    s_2 apiClient = ApiClients.createDefaultService(context);
    PrimaryOrderApi service = apiClient.b(PrimaryOrderApi.class);

    b_2<BaseAddResponse> call = service.savePrimaryOrder(dto);
    showProgress();
    call.K(
        new d_2<BaseAddResponse>() {
          @Override
          public void a(
              b_2<BaseAddResponse> call, r_2<BaseAddResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and a message is shown. The save is not repeated, so
            // the user must submit again.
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
              // BaseAddResponse and validated as usual. Parse errors are only printed.
              if (response.e() || response.a() != null) {
                handleSaveResponse(response.a());
              } else {
                try {
                  String jsonString = response.d().S();
                  ObjectMapper mapper = new ObjectMapper();
                  BaseAddResponse converted = mapper.readValue(jsonString, BaseAddResponse.class);
                  handleSaveResponse(converted);
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
              }
            }
          }

          @Override
          public void b(b_2<BaseAddResponse> call, Throwable t) {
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
      // A save counts as successful only when the server returns an id.
      if (data.getId() == null) {
        throw new ValidationException("Id");
      }
      showSuccess(R.string.dialog_title_success, R.string.return_replace_add_submit_successful);
    } catch (Exception ex) {
      showError(R.string.dialog_title_error, ex.getMessage());
    }
  }
}
