/*
 * Fetches product lines from the server and hands the list to a result listener, tagged with this
 * class's request id. loadProductLines builds the API from the shared service client, shows a
 * loader and queues the call. The callback hides the loader and sends the response to
 * handleProductLineList for validation. A 401 triggers a token refresh and a message rather than a
 * retry. Other failures end in an error dialog and never reach the listener.
 */
package app.masterdata;

import android.content.Context;

import app.api.ProductLineApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductLineListResponse;
import com.dalveno.generic.response.ProductLineListResponseData;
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

public class ProductLineListTask extends BasePresenter {
    // ID
    public static Integer requestId = ProductLineListTask.class.getName().hashCode();

    public ProductLineListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Runs the inherited checkResponse first, then requires both the data and its content list; a
     * ValidationException names whichever part is missing. Any exception, including one thrown by
     * the listener itself, is shown as an error dialog with its message.
     */
    private void handleProductLineList(ProductLineListResponse response) {
        try {
            checkResponse(response);
            ProductLineListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            List<ProductLineDTO> productLineList = data.getContent();
            if (productLineList == null) {
                throw new ValidationException("Product Line List");
            }
            // passing the retrieved product lines
            if (listener != null) {
                listener.onResult(new Result(productLineList, requestId));
            }
        } catch (Exception e) {
            String message = e.getMessage();
            showErrorDialog(R.string.dialog_title_error, message);
        }
    }

    /**
     * Load Product Line List
     */
    public void loadProductLines(SearchCriteriaDTO criteria) {
        // Api
        Retrofit apiClient = ApiClients.createFmcgService(context);
        ProductLineApi api = apiClient.create(ProductLineApi.class);
        // A null criteria gets a fresh object, and an unset active flag defaults to true. A
        // criteria object passed in by the caller is changed in place.
        if (criteria == null) criteria = new SearchCriteriaDTO();
        if (criteria.getActive() == null) criteria.setActive(true);
        Call<ProductLineListResponse> call = api.list(criteria);
        showLoader();
        call.enqueue(new Callback<ProductLineListResponse>() {
            @Override
            public void onResponse(Call<ProductLineListResponse> call, Response<ProductLineListResponse> response) {
                hideLoader();
                int statusCode = response.code();
                // The request is not repeated after the token refresh; the user sees a message
                // instead. A refresh failure is only logged.
                if (statusCode == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showMessageDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A success status or any parsed body is treated as success and validated.
                    if (response.isSuccessful() || response.body() != null) { // success
                        handleProductLineList(response.body());
                    } else {
                        try {
                            // Otherwise the error body is parsed as the same response type, so
                            // server error fields still reach the error dialog. If the body is
                            // missing or unreadable, the failure is logged and shown.
                            String jsonBody = response.errorBody().string();
                            ProductLineListResponse productLineListResponse = new ObjectMapper().readValue(jsonBody, ProductLineListResponse.class);
                            handleProductLineList(productLineListResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorDialog(R.string.dialog_title_error, e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductLineListResponse> call, Throwable t) {
                // Network or conversion failures arrive here. The loader is hidden before the
                // dialog is shown.
                hideLoader();
                showErrorDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
