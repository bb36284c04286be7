/*
 * Sends an edited retailer order to the server and reports whether the server accepted it.
 * submitOrder builds the client, enqueues the edit call between showProgress and hideProgress, and
 * passes a received body to handleResponse. That handler forwards the whole response only when its
 * data carries a non-null id. All other outcomes, including network failures, reach the listener
 * as an ErrorResult.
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

import util.DialogUtils;

import exception.ValidationException;

public class OrderSubmitTask extends BasePresenter {
    public static Integer tag = OrderSubmitTask.class.getName().hashCode();

    public OrderSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A reply counts as accepted only when data has a non-null id. A null id fails with "Details",
     * which leads to the error dialog and an ErrorResult instead.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            }
            if (data.getId() == null) {
                throw new ValidationException(name, "Details");
            }
            if (listener != null) listener.onResult(new Result(response, tag));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }

    public void submitOrder(RetailerToGalriMexDTO order) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToGalriMexApi api = apiClient.create(RetailerToGalriMexApi.class);
        // A null order is replaced by an empty DTO, so an edit request is still sent, whereas
        // saveOrder returns early on null.
        if (order == null) order = new RetailerToGalriMexDTO();
        Call<BaseAddResponse> call = api.editRetailerToGalriMex(order);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null)
                            listener.onResult(new Result(new ErrorResult(), tag));
                    }

                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
