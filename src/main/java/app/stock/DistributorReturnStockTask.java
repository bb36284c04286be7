/*
 * Fetches the distributor return stock list for search criteria and hands the list of
 * ReturnStockDTO to the listener as a Result tagged with taskId. loadReturnStock uses a plain
 * Retrofit Callback on the default service, so status handling lives here: 401 triggers a token
 * refresh and a notice, and a successful or bodied response goes to handleResponse. Any other
 * error body is parsed with Jackson into the same response type and goes to the same handler.
 * Failures are only passed to showError; none of these paths calls the listener with an error.
 */
package app.stock;

import android.content.Context;

import app.api.StockApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ReturnStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorReturnStockListResponse;
import com.dalveno.generic.response.DistributorReturnStockListResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

/**
 * Asynchronous Task for fetching the return stock list
 * feature
 */
public class DistributorReturnStockTask extends BasePresenter {

    /**
     * Hash of the class name, used to tag the Result so a listener can tell this task's answers
     * apart.
     */
    public static Integer taskId = DistributorReturnStockTask.class.getName().hashCode();

    public DistributorReturnStockTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Process the return stock list received from the server
     *
     * @param response Reference to the response
     */
    private void handleResponse(DistributorReturnStockListResponse response) {
        try {
            validateResponse(response);
            DistributorReturnStockListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            List<ReturnStockDTO> returnStockList = data.getContent();
            if (returnStockList == null) {
                throw new ValidationException("Return Stock List");
            }
            if (listener != null) {
                listener.onResult(new Result(returnStockList, taskId));
            }
        } catch (Exception e) {
            showError(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Method for loading the distributor return stock list
     *
     * @param dto SearchCriteriaDTO object
     */
    public void loadReturnStock(SearchCriteriaDTO dto) {
        // dto is passed to getReturnStock as given, including null, and the default service is
        // used rather than createFmcgService.
        Call<DistributorReturnStockListResponse> call = ApiClients.createDefaultService(context).create(StockApi.class).getReturnStock(dto);
        showProgress();
        call.enqueue(new Callback<DistributorReturnStockListResponse>() {
            @Override
            public void onFailure(Call<DistributorReturnStockListResponse> call, Throwable t) {
                hideProgress();
                showError(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<DistributorReturnStockListResponse> call, Response<DistributorReturnStockListResponse> res) {
                hideProgress();
                try {
                    // 401 is tested first: the token is refreshed and a notice is shown, but the
                    // request is not resent here and no Result is produced.
                    if (res.code() == 401) {
                        TokenManager.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (res.isSuccessful() || res.body() != null) {
                        handleResponse(res.body());
                    } else {
                        // Other errors are parsed from the error body as the same response type,
                        // so handleResponse can show the server's message. Parse failures are shown
                        // as an error.
                        String rawResponse = res.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        DistributorReturnStockListResponse response = objectMapper.readValue(rawResponse, DistributorReturnStockListResponse.class);
                        handleResponse(response);
                    }
                } catch (Exception e) {
                    // Catches failures reading or parsing the error body; the stack trace is
                    // printed and the message shown.
                    e.printStackTrace();
                    showError(R.string.dialog_title_error, e.getMessage());
                }
            }
        });
    }
}
