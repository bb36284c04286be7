/*
 * Requests a preview of one RetailerToGalriMex order and delivers the previewed order to the
 * result listener. fetchOrderDetails sends the given order through the client from
 * createFmcgService, showing the loader and registering the call first. The callback hides the
 * loader and either reports an ErrorResult or passes the body to handleOrderDetailsResponse, which
 * checks the data and the order before sending the order on.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToGalriMexApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponse;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import app.common.ApiClients;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class OrderDetailsLoader extends BasePresenter {
    public static Integer classTag = OrderDetailsLoader.class.getName().hashCode();

    public OrderDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null data object or null order raises a ValidationException; the catch shows its message
     * in an error dialog and reports a message-less ErrorResult under classTag.
     */
    private void handleOrderDetailsResponse(RetailerToGalriMexDetailsResponse response) {
        try {
            checkResponse(response);
            RetailerToGalriMexDetailsResponseData data = response.getData();
            if (data == null) {
                // The exception is built from the message alone, without the application context
                // the other loaders pass.
                throw new ValidationException("Data");
            }
            RetailerToGalriMexDTO order = data.getRetailerToGalriMex();
            if (order == null) {
                throw new ValidationException("Dealer Order");
            }
            if (listener != null) {
                listener.onResult(new Result(order, classTag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), classTag));
            }
        }
    }

    /**
     * A null order returns at once, so no loader is shown, no call is made and the listener
     * receives nothing; callers waiting on a Result must handle that case themselves.
     */
    public void fetchOrderDetails(RetailerToGalriMexDTO order) {
        if (order == null) {
            return;
        }
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToGalriMexApi retailerToGalriMexApi = apiClient.create(RetailerToGalriMexApi.class);
        // The whole order object is passed to the preview endpoint, and the RetailerToGalriMex in
        // the reply becomes the result rather than the order passed in.
        Call<RetailerToGalriMexDetailsResponse> listCall = retailerToGalriMexApi.previewRetailerToGalriMex(order);
        showLoader();
        addCall(listCall);
        listCall.enqueue(new ApiCallback<RetailerToGalriMexDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideLoader();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), classTag));
                }
            }

            @Override
            public void onSuccess(Response<RetailerToGalriMexDetailsResponse> res) {
                hideLoader();
                handleOrderDetailsResponse(res.body());
            }
        });
    }
}
