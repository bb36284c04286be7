/*
 * Loads one retailer-to-dealer delivery challan by id and hands its DTO to the listener.
 * fetchChallanDetails enqueues a tracked getById call with a progress indicator, and
 * handleDetailsResponse unwraps the reply body. Success sends a Result holding the challan DTO.
 * Every failure sends an ErrorResult tagged with requestCode. An error dialog appears only when
 * the reply itself is bad, not when the transport fails.
 */
package app.challan;

import android.content.Context;

import app.api.RetailerToDealerDeliveryApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.response.RetailerToDealerDeliveryDetailsResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryDetailsResponseData;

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

public class ChallanDetailsPresenter extends BasePresenter {
    public ChallanDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name so a shared listener can tell this presenter's success
     * and error Results apart.
     */
    public static Integer requestCode = ChallanDetailsPresenter.class.getName().hashCode();

    /**
     * The id goes to getById without a null check, unlike the advice and submit calls, which
     * return early on a null challan.
     */
    public void fetchChallanDetails(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToDealerDeliveryApi api = apiClient.create(RetailerToDealerDeliveryApi.class);
        Call<RetailerToDealerDeliveryDetailsResponse> call = api.getById(id);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<RetailerToDealerDeliveryDetailsResponse>(context) {
                    @Override
                    public void onSuccess(
                            Response<RetailerToDealerDeliveryDetailsResponse> response) {
                        hideProgress();
                        handleDetailsResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures only hide progress and send the ErrorResult. Unlike
                        // the advice and submit presenters, no dialog is shown on this path.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }
                }
        );
    }

    /**
     * Needs the reply, its data and its challan all present. A missing level throws a
     * ValidationException labelled "Data" or "Details", and the catch turns it into a dialog plus
     * ErrorResult.
     */
    private void handleDetailsResponse(RetailerToDealerDeliveryDetailsResponse response) {
        try {
            checkResponse(response);
            RetailerToDealerDeliveryDetailsResponseData data = response.getData();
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
