/*
 * Fetches one RetailerToElvaRix record by id through the client from createFmcgService and
 * delivers that record to the result listener. fetchInvoiceDetails shows the loader, then
 * registers and enqueues the call. The callback hides the loader and either reports an ErrorResult
 * or hands the body to handleInvoiceResponse, which checks the data and the record before sending
 * the record on.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToElvaRixApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToElvaRixDTO;
import com.dalveno.generic.response.RetailerToElvaRixDetailsResponse;
import com.dalveno.generic.response.RetailerToElvaRixDetailsResponseData;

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

public class InvoiceDetailsLoader extends BasePresenter {
    public static Integer classTag = InvoiceDetailsLoader.class.getName().hashCode();

    public InvoiceDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null data object or null record raises a ValidationException; the catch shows its message
     * in an error dialog and sends an ErrorResult tagged with classTag, so the listener hears back
     * on failure as well as success.
     */
    private void handleInvoiceResponse(RetailerToElvaRixDetailsResponse response) {
        try {
            checkResponse(response);
            RetailerToElvaRixDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            RetailerToElvaRixDTO invoice = data.getRetailerToElvaRix();
            if (invoice == null) {
                throw new ValidationException(appContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new Result(invoice, classTag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), classTag));
            }
        }
    }

    /**
     * The id goes straight into the API call with no null check in this method.
     */
    public void fetchInvoiceDetails(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToElvaRixApi retailerToElvaRixApi = apiClient.create(RetailerToElvaRixApi.class);
        Call<RetailerToElvaRixDetailsResponse> listCall = retailerToElvaRixApi.retailerToElvaRixDetails(id);
        showLoader();
        addCall(listCall);
        listCall.enqueue(new ApiCallback<RetailerToElvaRixDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideLoader();
                if (listener != null) {
                    // Network failures report an ErrorResult with no message; within this class
                    // only the validation path in handleInvoiceResponse shows an error dialog.
                    listener.onResult(new Result(new ErrorResult(), classTag));
                }
            }

            @Override
            public void onSuccess(Response<RetailerToElvaRixDetailsResponse> res) {
                hideLoader();
                handleInvoiceResponse(res.body());
            }
        });
    }
}
