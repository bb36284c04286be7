/*
 * Loads the active tour types from the server and delivers the list to a result listener with this
 * class's request id. loadTourTypes always asks for active entries only, shows a loader and queues
 * the call. The callback hides the loader, then passes successful bodies, or error bodies parsed
 * as the same type, through handleTourTypeList for validation. On 401 the token is refreshed and a
 * message shown, without repeating the call. Other failures show an error dialog and never reach
 * the listener.
 */
package app.masterdata;

import android.content.Context;

import app.api.TourTypeApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.response.TourTypeListResponse;
import com.dalveno.generic.response.TourTypeListResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import java.util.List;

import exception.ValidationException;

public class TourTypeListTask extends BasePresenter {
    // ID
    public static Integer requestId = TourTypeListTask.class.getName().hashCode();

    public TourTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Needs checkResponse to pass and both the data and its content to be present. Any exception,
     * including one from the listener, becomes an error dialog, and the listener receives nothing
     * in that case.
     */
    private void handleTourTypeList(TourTypeListResponse response) {
        try {
            checkResponse(response);
            TourTypeListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            List<TourTypeDTO> tourTypeList = data.getContent();
            if (tourTypeList == null) {
                throw new ValidationException("Tour Type List");
            }
            // passing the retrieved tour types
            if (listener != null) {
                listener.onResult(new Result(tourTypeList, requestId));
            }
        } catch (Exception e) {
            String message = e.getMessage();
            showErrorDialog(R.string.dialog_title_error, message);
        }
    }

    /**
     * Load Tour Type List
     */
    public void loadTourTypes() {
        // Api
        Retrofit apiClient = ApiClients.createFmcgService(context);
        TourTypeApi api = apiClient.create(TourTypeApi.class);
        // A new criteria is built on each call, so active is the only filter ever sent.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        Call<TourTypeListResponse> call = api.list(criteria);
        showLoader();
        call.enqueue(new Callback<TourTypeListResponse>() {
            @Override
            public void onResponse(Call<TourTypeListResponse> call, Response<TourTypeListResponse> response) {
                hideLoader();
                int statusCode = response.code();
                // The call is not retried after the token refresh. If the refresh throws, the
                // failure is only logged and no message appears.
                if (statusCode == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showMessageDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Either a success status or a non-null body sends the response on to
                    // validation.
                    if (response.isSuccessful() || response.body() != null) { // success
                        handleTourTypeList(response.body());
                    } else {
                        try {
                            // The error body is read as a TourTypeListResponse so checkResponse
                            // can surface its message. Parse or read failures are shown in a dialog.
                            String jsonBody = response.errorBody().string();
                            TourTypeListResponse tourTypeListResponse = new ObjectMapper().readValue(jsonBody, TourTypeListResponse.class);
                            handleTourTypeList(tourTypeListResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorDialog(R.string.dialog_title_error, e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TourTypeListResponse> call, Throwable t) {
                // Transport failures only hide the loader and show the throwable's message. The
                // listener is not told.
                hideLoader();
                showErrorDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
