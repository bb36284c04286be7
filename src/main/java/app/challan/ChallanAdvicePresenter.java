/*
 * Asks the server for delivery advice on a retailer-to-dealer challan and hands the challan in the
 * reply to the listener. fetchChallanAdvice builds the Retrofit service, shows progress, tracks
 * the call and enqueues it. The callback hides progress on both paths and passes the reply body to
 * handleAdviceResponse. Success gives the listener a Result holding the returned challan DTO.
 * Failures show an error dialog first and then send an ErrorResult, tagged with the same
 * requestCode.
 */
package app.challan;

import android.content.Context;

import app.api.RetailerToDealerDeliveryApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.response.RetailerToDealerDeliveryAdviceResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryAdviceResponseData;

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

import app.common.ApiClients;

public class ChallanAdvicePresenter extends BasePresenter {
    public ChallanAdvicePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name, so a listener shared by several presenters can tell
     * this presenter's results apart. It tags both the challan Result and the ErrorResult.
     */
    public static Integer requestCode = ChallanAdvicePresenter.class.getName().hashCode();

    /**
     * A null challan returns at once, with no request, no progress indicator and no listener
     * callback, so the caller gets no answer at all.
     */
    public void fetchChallanAdvice(RetailerToDealerDeliveryChallanDTO dto) {
        if (dto == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToDealerDeliveryApi api = apiClient.create(RetailerToDealerDeliveryApi.class);
        Call<RetailerToDealerDeliveryAdviceResponse> call = api.advice(dto);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<RetailerToDealerDeliveryAdviceResponse>(context) {
                    @Override
                    public void onSuccess(
                            Response<RetailerToDealerDeliveryAdviceResponse> response) {
                        hideProgress();
                        // body() can be null. A null body fails inside handleAdviceResponse's try
                        // block, at checkResponse or at getData, and is reported like any other
                        // bad reply.
                        handleAdviceResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgress();
                        // On transport failures this presenter shows the throwable's message
                        // itself before sending the ErrorResult, so a listener that also shows a
                        // dialog would show a second one.
                        DialogUtils.showErrorDialog(
                                context,
                                R.string.dialog_title_error,
                                throwable.getMessage()
                        );
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }
                }
        );
    }

    /**
     * Unwraps reply, then data, then challan. A missing level throws a ValidationException
     * labelled "Data" or "Details", and the catch below reports it the same way as a checkResponse
     * failure.
     */
    private void handleAdviceResponse(RetailerToDealerDeliveryAdviceResponse response) {
        try {
            checkResponse(response);
            RetailerToDealerDeliveryAdviceResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            RetailerToDealerDeliveryChallanDTO dto = data.getRetailerToDealerDeliveryChallan();
            if (dto == null) {
                throw new ValidationException(resources, "Details");
            }
            if (listener != null) {
                listener.onResult(new Result(dto, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }
}
