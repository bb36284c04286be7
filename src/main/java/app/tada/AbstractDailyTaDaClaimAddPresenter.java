package app.tada;

import android.content.Context;

import app.api.DailyTaDaClaimApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import db.b_2;
import db.d_2;
import db.r_2;

import mvp.BasePresenter;
import mvp.ResultListener;
import mvp.TokenManager;

import v1.SubmitException;
import v1.ValidationException;

/**
 * Submits a claim and checks the reply. It never calls the listener; subclasses act on success by
 * overriding handleAddResponse.
 */
public abstract class AbstractDailyTaDaClaimAddPresenter extends BasePresenter {

    public static Integer requestId = AbstractDailyTaDaClaimAddPresenter.class.getName().hashCode();

    public AbstractDailyTaDaClaimAddPresenter(Context context, ResultListener callback) {
        super(context, callback);
    }

    protected void submitClaim(DailyTaDaClaimDTO taDaClaim) {
        b_2<BaseAddResponse> call = ApiClients.createDefaultService(context).b(DailyTaDaClaimApi.class).manage(taDaClaim);
        showProgress();
        call.K(new d_2<BaseAddResponse>() {
            @Override
            public void a(b_2<BaseAddResponse> call, r_2<BaseAddResponse> response) {
                hideProgress();
                if (response.b() == 401) {
                    // Unauthorized: refresh the token
                    try {
                        // A 401 refreshes the token without resubmitting, so the claim must be
                        // sent again.
                        TokenManager.refreshToken(context);
                        showInfoDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.e() || response.a() != null) {
                    // Any exception from handleAddResponse, including from a subclass override,
                    // becomes an error dialog here.
                    try {
                        handleAddResponse(response.a());
                    } catch (Exception e) {
                        showErrorDialog(R.string.dialog_title_error, e.getMessage());
                    }
                } else {
                    // Read the response out of the error body
                    try {
                        // On the error-body path, a failure from parsing or from handleAddResponse
                        // is only printed, not shown.
                        String errorBody = response.d().S();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse listResponse = mapper.readValue(errorBody, BaseAddResponse.class);
                        handleAddResponse(listResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void b(b_2<BaseAddResponse> call, Throwable e) {
                hideProgress();
                showErrorDialog(R.string.dialog_title_error, e.getMessage());
            }
        });
    }

    /**
     * Success needs a data block with a non-null id. Every failure, including one from
     * checkResponse, is rethrown as a SubmitException carrying the original message.
     */
    protected void handleAddResponse(BaseAddResponse response) throws SubmitException {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            } else if (data.getId() == null) {
                throw new ValidationException("Id");
            }
        } catch (Exception e) {
            throw new SubmitException(e.getMessage());
        }
    }
}
