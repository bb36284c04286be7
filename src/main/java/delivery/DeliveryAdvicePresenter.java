/*
 * Requests delivery advice for a challan from the server and returns the challan the server sends
 * back. requestAdvice shows progress, tracks the call and enqueues it, and both callbacks hide
 * progress first. handleAdviceResponse checks the reply with validateResponse and requires a data
 * block with a non-null challan inside it. It passes only that challan, not the whole response, to
 * the listener. Transport failures and rejected replies each show an error dialog and then send an
 * ErrorResult, and every result carries requestCode.
 */
package delivery;

import android.content.Context;

import app.api.DealerDeliveryApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.response.DealerDeliveryAdviceResponse;
import com.dalveno.generic.response.DealerDeliveryAdviceResponseData;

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

public class DeliveryAdvicePresenter extends BasePresenter {

    /**
     * Tag carried by every Result this presenter sends, taken from the hashCode of its class name.
     */
    public static Integer requestCode = DeliveryAdvicePresenter.class.getName().hashCode();

    public DeliveryAdvicePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * With a null dto nothing is sent and the listener is not called.
     */
    public void requestAdvice(DealerDeliveryChallanDTO dto) {
        if (dto == null) {
            return;
        }
        Retrofit apiClient = ApiClients.createFmcgService(context);
        DealerDeliveryApi api = apiClient.create(DealerDeliveryApi.class);
        Call<DealerDeliveryAdviceResponse> call = api.dealerDeliveryAdvice(dto);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<DealerDeliveryAdviceResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        // The throwable's message goes into a dialog before the listener gets an
                        // ErrorResult.
                        DialogUtils.showMessageDialog(context, R.string.dialog_title_error, t.getMessage());
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }

                    @Override
                    public void onSuccess(Response<DealerDeliveryAdviceResponse> response) {
                        hideProgress();
                        handleAdviceResponse(response.body());
                    }
                });
    }

    private void handleAdviceResponse(DealerDeliveryAdviceResponse response) {
        try {
            validateResponse(response);
            DealerDeliveryAdviceResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            } else {
                // The listener receives this DealerDeliveryChallanDTO as the Result payload.
                // Callers therefore read a challan here, whereas the add, approve and cancel
                // presenters pass on the whole response.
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
