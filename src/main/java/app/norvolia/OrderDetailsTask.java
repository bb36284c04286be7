/*
 * Loads one retailer order by id and hands the order itself to the listener. fetchOrderDetails
 * shows progress, enqueues the request and hides progress in either callback. A received body goes
 * through handleResponse. Only a response whose data holds a non-null order yields a normal
 * result. Every other outcome, including network failure, yields an ErrorResult under the same
 * tag.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToGalriMexApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponse;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponseData;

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

public class OrderDetailsTask extends BasePresenter {
    public static Integer tag = OrderDetailsTask.class.getName().hashCode();

    public OrderDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Unlike the submit and delete tasks, this handler unwraps the reply: the listener gets the
     * order DTO, not the response. A missing data block fails with "Data", and a missing order
     * fails with "Details". Both end in an error dialog and an ErrorResult.
     */
    private void handleResponse(RetailerToGalriMexDetailsResponse response) {
        try {
            validateResponse(response);
            RetailerToGalriMexDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            }
            RetailerToGalriMexDTO order = data.getRetailerToGalriMex();
            if (order == null) {
                throw new ValidationException(name, "Details");
            }
            if (listener != null) listener.onResult(new Result(order, tag));
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }

    /**
     * id is passed to the API as given; there is no null check here, unlike cancelDelivery.
     */
    public void fetchOrderDetails(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToGalriMexApi api = apiClient.create(RetailerToGalriMexApi.class);
        // Tag matching in the listener is the only way to pair this reply with its request, since
        // the id is not echoed in the Result.
        Call<RetailerToGalriMexDetailsResponse> call =
                api.retailerToGalriMexDetails(id);
        showProgress();
        addCall(call);
        call.enqueue(
                new ApiCallback<RetailerToGalriMexDetailsResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null)
                            listener.onResult(new Result(new ErrorResult(), tag));
                    }

                    @Override
                    public void onSuccess(
                            Response<RetailerToGalriMexDetailsResponse> response) {
                        hideProgress();
                        handleResponse(response.body());
                    }
                });
    }
}
