/*
 * Fetches the current stock of products for search criteria and hands the list of ProductStockDTO
 * to the listener as a Result tagged with taskId. loadStock enqueues the call on the service from
 * createFmcgService with a plain Retrofit Callback, so the callback sorts responses itself: 401
 * refreshes the token and shows a notice, a successful or bodied response goes to handleResponse,
 * and other error bodies are parsed with Jackson into the same type for the same handler. Every
 * failure path goes to showError or showMessage rather than sending the listener an error Result.
 */
package app.stock;

import android.content.Context;

import app.api.StockApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CurrentStockOfProductsListResponse;
import com.dalveno.generic.response.CurrentStockOfProductsListResponseData;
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

public class ProductStockListTask extends BasePresenter {

    /**
     * Hash of the class name; every Result from this task carries it so a listener can route stock
     * lists.
     */
    public static Integer taskId = ProductStockListTask.class.getName().hashCode();

    public ProductStockListTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Process the stock list
     *
     * @param response Reference to the response
     */
    private void handleResponse(CurrentStockOfProductsListResponse response) {
        try {
            validateResponse(response);
            CurrentStockOfProductsListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            List<ProductStockDTO> stockList = data.getContent();
            if (stockList == null) {
                throw new ValidationException("Stock List");
            }
            if (listener != null) {
                listener.onResult(new Result(stockList, taskId));
            }
        } catch (Exception e) {
            showError(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Method for loading the current product stock list
     *
     * @param dto SearchCriteriaDTO object
     */
    public void loadStock(SearchCriteriaDTO dto) {
        // A null dto returns at once, with no request, no progress and no message.
        if (dto == null) {
            return;
        }
        // Uses createFmcgService, unlike the return stock task, which uses createDefaultService
        // with the same StockApi interface.
        Call<CurrentStockOfProductsListResponse> call = ApiClients.createFmcgService(context).create(StockApi.class).getStock(dto);
        showProgress();
        call.enqueue(new Callback<CurrentStockOfProductsListResponse>() {
            @Override
            public void onFailure(Call<CurrentStockOfProductsListResponse> call, Throwable t) {
                hideProgress();
                showError(R.string.dialog_title_error, t.getMessage());
            }

            @Override
            public void onResponse(Call<CurrentStockOfProductsListResponse> call, Response<CurrentStockOfProductsListResponse> res) {
                hideProgress();
                try {
                    // Checked before success: on 401 the token is refreshed and a notice shown,
                    // but the stock request is not repeated.
                    if (res.code() == 401) {
                        TokenManager.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (res.isSuccessful() || res.body() != null) {
                        handleResponse(res.body());
                    } else {
                        // Other errors are parsed from the error body as the same response type,
                        // so handleResponse can show the server's message. Parse failures are
                        // shown to the user.
                        String rawResponse = res.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        CurrentStockOfProductsListResponse response = objectMapper.readValue(rawResponse, CurrentStockOfProductsListResponse.class);
                        handleResponse(response);
                    }
                } catch (Exception e) {
                    // Covers errors from reading the error body or from Jackson failing to map it;
                    // the trace is printed before the message is shown.
                    e.printStackTrace();
                    showError(R.string.dialog_title_error, e.getMessage());
                }
            }
        });
    }
}
