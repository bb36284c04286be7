/*
 * Fetches the active billing organizations for the user stored in preferences and hands the list
 * to the listener. loadBillingOrganizations builds the criteria, shows progress and queues the
 * Retrofit call. The callback hides progress and then sends a 401 to a token refresh, an
 * unsuccessful reply with no body to error-body parsing, and anything else to handleListResponse,
 * which delivers a Result tagged with requestCode or shows an error dialog.
 */
package app.billing;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BillingOrganizationDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BillingOrganizationListForUserResponse;
import com.dalveno.generic.response.BillingOrganizationListForUserResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.api.BillingOrganizationApi;
import app.common.ApiClients;
import app.common.UserPrefs;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;
import retrofit2.Callback;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import java.util.List;

import exception.ValidationException;

/**
 * Billing organization loader
 */
public class BillingOrganizationLoader extends BasePresenter {
    /**
     * Tags each Result this loader delivers; it is the hash of the class name, so it is fixed for
     * the class and shared by all instances.
     */
    public static Integer requestCode = BillingOrganizationLoader.class.getName().hashCode();


    public BillingOrganizationLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Checks run in order (base checks, then data, then the content list) and stop at the first
     * failure; any exception, a null response included, ends in an error dialog and the listener
     * gets nothing. An empty list still counts as success.
     */
    private void handleListResponse(BillingOrganizationListForUserResponse response) {
        try {
            this.checkResponse(response);
            BillingOrganizationListForUserResponseData data = response.getData();
            if (data == null) throw new ValidationException("Data");
            List<BillingOrganizationDTO> list = data.getContent();
            if (list == null) throw new ValidationException("List");
            if (listener != null) {
                Result result = new Result(list, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            showError(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void loadBillingOrganizations() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // The user id is read from preferences each time a load starts.
        criteria.setUserId(UserPrefs.getUserId(context));
        criteria.setActive(Boolean.TRUE);
        Call<BillingOrganizationListForUserResponse> apiCall = apiClient.create(BillingOrganizationApi.class).list(criteria);
        showProgress();
        apiCall.enqueue(new Callback<BillingOrganizationListForUserResponse>() {
            @Override
            public void onResponse(Call<BillingOrganizationListForUserResponse> call, Response<BillingOrganizationListForUserResponse> response) {
                hideProgress();
                // A 401 is tested before anything else: the token is refreshed and a message
                // shown, but the request is not retried and the listener is not called.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (!response.isSuccessful() && response.body() == null) {
                    try {
                        // The error body is parsed with Jackson into the same response type, so
                        // its content goes through the same validation and error display as a
                        // normal reply.
                        String errorResponse = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        BillingOrganizationListForUserResponse res = objectMapper.readValue(errorResponse, BillingOrganizationListForUserResponse.class);
                        handleListResponse(res);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showError(R.string.dialog_title_error, ex.getMessage());
                    }
                } else {
                    BillingOrganizationListForUserResponse listResponse = response.body();
                    handleListResponse(listResponse);
                }
            }

            @Override
            public void onFailure(Call<BillingOrganizationListForUserResponse> call, Throwable throwable) {
                hideProgress();
                // Transport failure gives only a dialog, with no Result to the listener.
                showError(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }
}
