/*
 * Sends a new dealer delivery challan to the server and reports the outcome to a ResultListener.
 * addChallan builds the API through ApiClients, shows progress, registers the call with track and
 * enqueues it. Each callback hides progress first, and a successful reply goes on to
 * handleAddResponse. That method accepts the reply only if validateResponse passes and the data
 * block carries a non-null id, and then hands the whole response to the listener. Every other path
 * shows an error dialog and sends an ErrorResult, and every Result carries requestCode.
 */
package delivery;

import android.content.Context;

import app.api.DealerDeliveryApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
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

public class AddChallanPresenter extends BasePresenter {

    /**
     * Hash of the fully qualified class name, attached to every Result so a listener can tell
     * which presenter a result came from.
     */
    public static Integer requestCode = AddChallanPresenter.class.getName().hashCode();

    public AddChallanPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null dto returns at once: no request is made, no progress is shown and the listener is
     * never called.
     */
    public void addChallan(DealerDeliveryChallanDTO dto) {
        if (dto == null) {
            return;
        }
        Retrofit apiClient = ApiClients.createFmcgService(context);
        DealerDeliveryApi api = apiClient.create(DealerDeliveryApi.class);
        Call<BaseAddResponse> call = api.addDealerDelivery(dto);
        // Progress is shown before enqueue, and both callbacks hide it before doing anything else,
        // so either outcome leaves it hidden.
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        // On a transport failure, the throwable's message is shown in a dialog
                        // before the listener gets an ErrorResult.
                        DialogUtils.showMessageDialog(context, R.string.dialog_title_error, t.getMessage());
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        hideProgress();
                        handleAddResponse(response.body());
                    }
                });
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            // A missing data block and a data block without an id both become a
            // ValidationException, so they reach the same catch as validateResponse failures.
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            } else {
                if (data.getId() == null) {
                    throw new ValidationException(appContext, "Details");
                }
                if (listener != null) {
                    listener.onResult(new Result(response, requestCode));
                }
            }
        } catch (Exception e) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }
}
