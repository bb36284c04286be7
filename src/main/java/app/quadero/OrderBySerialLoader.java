/*
 * Submits a FenroBexDTO to the orderAndDeliveryBySerial endpoint of the default service and passes
 * the created order id to the listener as a Long. It uses a plain Retrofit Callback. A 401
 * triggers a token refresh and a message, and a 2xx reply goes to handleOrderIdResponse. Other
 * error bodies are parsed with Jackson into the same response type and checked by the same
 * handler. Only a non-null order id reaches the listener; every failure ends in showErrorMessage.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.OrderAndDeliveryBySerialAddResponse;
import com.dalveno.generic.response.OrderAndDeliveryBySerialAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.common.ApiClients;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import exception.ValidationException;

public class OrderBySerialLoader extends BasePresenter {
    public static Integer requestId = OrderBySerialLoader.class.getName().hashCode();

    public OrderBySerialLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * checkResponse, a missing data block and a missing order id each throw. The catch only shows
     * the message, so no ErrorResult goes to the listener.
     */
    private void handleOrderIdResponse(OrderAndDeliveryBySerialAddResponse response) {
        try {
            checkResponse(response);
            OrderAndDeliveryBySerialAddResponseData data = response.getData();
            if (data == null) throw new ValidationException("Data");

            Long id = data.getOrderId();
            if (id == null) throw new ValidationException("Order Id");

            if (listener != null)
                listener.onResult(new Result(id, requestId));

        } catch (Exception e) {
            showErrorMessage(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * The DTO is passed on unchecked, and the call is not given to registerCall.
     */
    public void submitOrderBySerial(FenroBexDTO dto) {
        Retrofit apiClient = ApiClients.createDefaultService(context);
        Call<OrderAndDeliveryBySerialAddResponse> call = apiClient.create(FenroBexApi.class).orderAndDeliveryBySerial(dto);

        showProgress();

        call.enqueue(new Callback<OrderAndDeliveryBySerialAddResponse>() {
            @Override
            public void onFailure(Call<OrderAndDeliveryBySerialAddResponse> apiCall, Throwable e) {
                hideProgress();
                showErrorMessage(R.string.dialog_title_error, e.getMessage());
            }

            @Override
            public void onResponse(Call<OrderAndDeliveryBySerialAddResponse> apiCall, Response<OrderAndDeliveryBySerialAddResponse> response) {
                hideProgress();
                Exception ex;
                // After a refresh the order is not resubmitted. The user sees the refresh message
                // and no id arrives.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        return;
                    } catch (Exception e) {
                        ex = e;
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    handleOrderIdResponse(response.body());
                    return;
                } else {
                    try {
                        // Otherwise the text from response.errorBody().string() is parsed by Jackson as the
                        // same response type, so a payload of that shape reaches the same checks.
                        String errorBody = response.errorBody().string();

                        // readValue throws on text that does not map to the response type, and
                        // that exception is caught below and handled after the branches.
                        ObjectMapper objectMapper = new ObjectMapper();
                        OrderAndDeliveryBySerialAddResponse orderAndDeliveryBySerialAddResponse = objectMapper.readValue(errorBody, OrderAndDeliveryBySerialAddResponse.class);
                        handleOrderIdResponse(orderAndDeliveryBySerialAddResponse);
                        return;
                    } catch (Exception e) {
                        ex = e;
                    }
                }
                // Reached only when the refresh or the parse threw. The error is printed and shown
                // in a dialog; no result follows.
                ex.printStackTrace();
                showErrorMessage(R.string.dialog_title_error, ex.getMessage());
            }
        });
    }

}
