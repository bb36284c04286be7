/*
 * Submits a GalriMexDTO through the addGalriMex call, optionally on behalf of a locally stored
 * OrderEntity. submitSavedOrder records that entity in savedOrder and then calls submit, which
 * enqueues the request. On success handleAddResponse wraps the server response and savedOrder in a
 * SavedOrderPayload for the listener. While savedOrder is set, every error dialog names its order
 * number.
 */
package app.galrimex;

import android.content.Context;

import app.api.GalriMexApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import model2.OrderEntity;
import model.SavedOrderPayload;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

import java.util.Locale;

public class SubmitGalriMex extends BasePresenter {
    public static Integer requestKey = SubmitGalriMex.class.getName().hashCode();

    /**
     * Set only by submitSavedOrder and never cleared here. After one saved-order submission, a
     * later plain submit on the same instance still carries that entity in its payload and error
     * text.
     */
    private OrderEntity savedOrder;

    public SubmitGalriMex(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The payload holds savedOrder even when it is null, as it is after a plain submit. Any
     * exception, including one thrown by the listener's onResult, ends in the catch, which shows
     * the dialog and delivers an ErrorResult.
     */
    private void handleAddResponse(BaseAddResponse response) {
        Result result;
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorSource, "Data");
            }
            Long id = data.getId();
            if (id == null) {
                throw new ValidationException(errorSource, "Details");
            }
            if (listener != null) {
                SavedOrderPayload payload = new SavedOrderPayload();
                payload.setResponse(response);
                payload.setSavedOrder(savedOrder);
                result = new Result(payload, requestKey);
                listener.onResult(result);
            }
        } catch (Exception e) {
            String s;
            // With a message of "Data" and order number 42, the dialog text is "Data", a space,
            // the order_validation_for_saved_order string, then ": 42". Locale.US keeps the number
            // in ASCII digits.
            if (savedOrder != null) {
                s = String.format(Locale.US, "%s %s: %d",
                        e.getMessage(), context.getString(R.string.order_validation_for_saved_order),
                        savedOrder.getOrderNumber());
            } else {
                s = e.getMessage();
            }
            DialogUtils.showError(context, R.string.dialog_title_error, s);
            if (listener != null) {
                result = new Result(new ErrorResult(), requestKey);
                listener.onResult(result);
            }
        }
    }

    /**
     * A null DTO returns at once, with no request and no callback, and savedOrder stays as it was.
     */
    public void submit(GalriMexDTO galriMexDTO) {
        if (galriMexDTO == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        GalriMexApi galriMexApi = apiClient.create(GalriMexApi.class);
        Call<BaseAddResponse> apiCall = galriMexApi.addGalriMex(galriMexDTO);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                String s;
                if (savedOrder != null) {
                    s = String.format(Locale.US, "%s %s: %d",
                            t.getMessage(), context.getString(R.string.order_validation_for_saved_order),
                            savedOrder.getOrderNumber());
                } else {
                    s = t.getMessage();
                }
                DialogUtils.showError(context, R.string.dialog_title_error, s);
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestKey);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }

    public void submitSavedOrder(GalriMexDTO galriMexDTO, OrderEntity order) {
        // The entity is stored before submit runs so that both callbacks can read it. It stays
        // stored even when a null DTO means nothing is sent.
        this.savedOrder = order;
        submit(galriMexDTO);
    }
}
