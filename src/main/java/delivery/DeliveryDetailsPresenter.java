/*
 * Loads one dealer delivery challan by id and hands it to a ResultListener. fetchDetails creates
 * the API, shows progress, tracks the call and enqueues it, and both callbacks hide progress
 * first. handleDetailsResponse checks the reply with validateResponse and requires a data block
 * with a challan inside it. It passes the challan itself as the Result payload. A network failure
 * sends a bare ErrorResult without a dialog, while a rejected or incomplete reply shows an error
 * dialog and then sends an ErrorResult.
 */
package delivery;

import android.content.Context;

import app.api.DealerDeliveryApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.response.DealerDeliveryDetailsResponse;
import com.dalveno.generic.response.DealerDeliveryDetailsResponseData;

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

public class DeliveryDetailsPresenter extends BasePresenter {

    /**
     * Tag carried by every Result this presenter sends, taken from the hashCode of its class name.
     */
    public static Integer requestCode = DeliveryDetailsPresenter.class.getName().hashCode();

    public DeliveryDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * There is no early return here, so each call shows progress and sends a request for whatever
     * id is given.
     */
    public void fetchDetails(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        DealerDeliveryApi api = apiClient.create(DealerDeliveryApi.class);
        Call<DealerDeliveryDetailsResponse> call = api.dealerDeliveryDetails(id);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<DealerDeliveryDetailsResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        // A network failure shows no dialog; the listener alone is told, through
                        // an ErrorResult.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }

                    @Override
                    public void onSuccess(Response<DealerDeliveryDetailsResponse> response) {
                        hideProgress();
                        handleDetailsResponse(response.body());
                    }
                });
    }

    private void handleDetailsResponse(DealerDeliveryDetailsResponse response) {
        try {
            validateResponse(response);
            DealerDeliveryDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            } else {
                // Only the challan, not the whole response, becomes the Result payload.
                DealerDeliveryChallanDTO c = data.getDealerDeliveryChallan();
                if (c == null) {
                    throw new ValidationException(appContext, "Details");
                }
                if (listener != null) {
                    listener.onResult(new Result(c, requestCode));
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
