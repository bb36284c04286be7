/*
 * Creates a retailer order on the server and reports the saved result together with the local
 * order it came from. submitPendingOrder records the local OrderEntity in pendingOrder and then
 * calls saveOrder. The handler and the failure callback read that field later to build
 * SavedOrderResult and to add the local order id to error messages. A success needs a reply whose
 * data holds a non-null id. Every failure shows a dialog and sends an ErrorResult under this
 * class's tag.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToGalriMexApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import model2.OrderEntity;
import model2.SavedOrderResult;

import util.DialogUtils;

import exception.ValidationException;

import java.util.Locale;

public class RetailerOrderSaveTask extends BasePresenter {
    public static Integer tag = RetailerOrderSaveTask.class.getName().hashCode();
    /**
     * Local order behind the current save. It is set only by submitPendingOrder and is never
     * cleared, so a later direct saveOrder call still sees the earlier value.
     */
    private OrderEntity pendingOrder;

    public RetailerOrderSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * On success the listener receives a SavedOrderResult pairing the server response with
     * pendingOrder, which may be null when saveOrder was called directly.
     */
    private void handleSaveResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            }
            if (data.getId() == null) {
                throw new ValidationException(name, "Details");
            }
            if (listener != null) {
                SavedOrderResult savedOrderResult = new SavedOrderResult();
                savedOrderResult.setResponse(response);
                savedOrderResult.setOrder(pendingOrder);
                listener.onResult(new Result(savedOrderResult, tag));
            }
        } catch (Exception ex) {
            // When a local order is known, the message gains a label and its id through "%s %s:
            // %d". For example, exception text "Details", label L and id 42 give "Details L: 42".
            // Without a pending order, the exception text is shown alone.
            String message =
                    pendingOrder != null
                            ? String.format(Locale.US, "%s %s: %d",
                            ex.getMessage(),
                            context.getString(R.string.order_validation_for_saved_order),
                            pendingOrder.getId())
                            : ex.getMessage();
            DialogUtils.showError(context, R.string.dialog_title_error, message);
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }

    /**
     * A null order returns immediately: no request, no progress and no listener callback.
     */
    public void saveOrder(RetailerToGalriMexDTO order) {
        if (order == null) {
            return;
        }
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToGalriMexApi api = apiClient.create(RetailerToGalriMexApi.class);
        Call<BaseAddResponse> call = api.addRetailerToGalriMex(order);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        // Unlike the other tasks here, the failure path shows an error dialog
                        // itself before reporting, and uses the same message format as the
                        // response handler.
                        String message =
                                pendingOrder != null
                                        ? String.format(Locale.US, "%s %s: %d",
                                        t.getMessage(),
                                        context.getString(R.string.order_validation_for_saved_order),
                                        pendingOrder.getId())
                                        : t.getMessage();
                        DialogUtils.showError(context, R.string.dialog_title_error, message);
                        if (listener != null)
                            listener.onResult(new Result(new ErrorResult(), tag));
                    }

                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        hideProgress();
                        handleSaveResponse(response.body());
                    }
                });
    }

    /**
     * pendingOrder must be set before saveOrder enqueues the call, because both callbacks read it
     * when the reply arrives.
     */
    public void submitPendingOrder(RetailerToGalriMexDTO order, OrderEntity pendingOrder) {
        this.pendingOrder = pendingOrder;
        saveOrder(order);
    }
}
