/*
 * Posts a new FenroBex record to the fmcg service and reports the saved record back. addFenroBex
 * enqueues the addFenroBex call for a non-null DTO, and onSuccess passes the reply to
 * handleAddResponse. That handler requires both a data block and an id before wrapping the whole
 * reply in an OrderResponseEntity for the listener. Network failures and rejected replies both
 * show an error dialog and send an ErrorResult tagged with requestId.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import model2.OrderEntity;
import model2.OrderResponseEntity;

import app.common.ApiClients;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class FenroBexSaver extends BasePresenter {
    public static Integer requestId = FenroBexSaver.class.getName().hashCode();

    private OrderEntity callback;

    public FenroBexSaver(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The OrderResponseEntity is built only when a listener exists. fromResponse fills it from the
     * full reply, not just from the id checked above.
     */
    private void handleAddResponse(BaseAddResponse baseAddResponse){
        try {
            checkResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null) throw new ValidationException(messageSource, "Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException(messageSource, "Details");

            if (listener != null) {
                OrderResponseEntity orderResponseEntity = new OrderResponseEntity();
                orderResponseEntity.fromResponse(baseAddResponse);

                listener.onResult(new Result(orderResponseEntity, requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));

        }
    }

    public void addFenroBex(FenroBexDTO fenroBexDTO) {
        // A null DTO returns at once, with no request, no progress and no Result.
        if (fenroBexDTO == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<BaseAddResponse> call = apiClient.create(FenroBexApi.class).addFenroBex(fenroBexDTO);

        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                // A transport failure here shows a dialog with the exception message before
                // sending the ErrorResult.
                DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleAddResponse(response.body());
            }
        });
    }

    /**
     * Stores the OrderEntity in the callback field, then runs the same addFenroBex path. The
     * stored value is replaced on each call.
     */
    public void addFenroBexWithCallback(FenroBexDTO fenroBexDTO, OrderEntity callback) {
        this.callback = callback;
        addFenroBex(fenroBexDTO);
    }

}
