/*
 * Loads daily TaDa claims matching the given criteria and sends the list to the listener.
 * loadClaims shows progress and enqueues the list call with a plain Retrofit Callback, sorting
 * replies itself. A 401 refreshes the token and shows an info dialog. A successful or non-empty
 * reply goes to handleListResponse, and any other reply is parsed from its error body with Jackson
 * and handled the same way. Transport failures only show an error dialog. The listener is called
 * only with a non-null list; every error path ends in a dialog instead.
 */
package app.tada;

import android.content.Context;

import app.api.DailyTaDaClaimApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DailyTaDaClaimListResponse;
import com.dalveno.generic.response.DailyTaDaClaimListResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ResultListener;
import mvp.Result;
import mvp.TokenManager;

import java.util.List;

import exception.ValidationException;

public class DailyTaDaClaimListPresenter extends BasePresenter {

    public static Integer requestId = DailyTaDaClaimListPresenter.class.getName().hashCode();

    public DailyTaDaClaimListPresenter(Context context, ResultListener callback) {
        super(context, callback);
    }

    public void loadClaims(SearchCriteriaDTO criteria) {
        // The call uses createDefaultService and is not passed to trackCall.
        Call<DailyTaDaClaimListResponse> call = ApiClients.createDefaultService(context).create(DailyTaDaClaimApi.class).list(criteria);
        showProgress();
        call.enqueue(new Callback<DailyTaDaClaimListResponse>() {
            @Override
            public void onResponse(Call<DailyTaDaClaimListResponse> call, Response<DailyTaDaClaimListResponse> response) {
                hideProgress();
                if (response.code() == 401) {
                    // Unauthorized: refresh the token
                    try {
                        // The request is not repeated after the refresh, so the listener gets
                        // nothing for this load.
                        TokenManager.refreshToken(context);
                        showInfoDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    // handleListResponse catches its own exceptions, so nothing thrown inside it
                    // reaches this callback.
                    handleListResponse(response.body());
                } else {
                    // Read the response out of the error body
                    try {
                        String errorBody = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        DailyTaDaClaimListResponse listResponse = mapper.readValue(errorBody, DailyTaDaClaimListResponse.class);
                        handleListResponse(listResponse);
                    } catch (Exception e) {
                        // A parse failure is printed and shown to the user; the listener gets no
                        // result.
                        e.printStackTrace();
                        showErrorDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DailyTaDaClaimListResponse> call, Throwable e) {
                hideProgress();
                showErrorDialog(R.string.dialog_title_error, e.getMessage());
            }
        });
    }

    private void handleListResponse(DailyTaDaClaimListResponse response) {
        try {
            checkResponse(response);
            DailyTaDaClaimListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            List<DailyTaDaClaimDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException("TA DA Claim List");
            }
            // An empty list still goes to the listener after the no-data dialog.
            if (list.size() == 0) {
                showInfoDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            if (listener != null) {
                listener.onResult(new Result(list, requestId));
            }
        } catch (Exception e) {
            // A rejected reply shows a dialog only; unlike the ElvaRix presenters, no ErrorResult
            // is sent.
            showErrorDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

}
