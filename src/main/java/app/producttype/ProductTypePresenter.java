/*
 * Fetches the product type list from ProductTypeSyncApi and reports it to a ResultListener.
 * loadProductTypes shows progress, registers and enqueues the call, and both callbacks hide
 * progress before reporting. handleResponse validates the body and sends either the list or an
 * ErrorResult, each tagged with this presenter's tag.
 */
package app.producttype;

import android.content.Context;

import app.api.ProductTypeSyncApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProductTypeDto;
import com.dalveno.generic.response.ProductTypeListResponse;
import com.dalveno.generic.response.ProductTypeListResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import java.util.List;

import exception.ValidationException;

public class ProductTypePresenter extends BasePresenter {
    /**
     * Lets a listener shared by several presenters tell which one produced a Result.
     */
    public static Integer tag = ProductTypePresenter.class.getName().hashCode();

    public ProductTypePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadProductTypes() {
        ProductTypeSyncApi productTypeSyncApi = ApiClients.createService(context).create(ProductTypeSyncApi.class);
        // Builds the call with fixed 0L arguments each time, so every load issues the same
        // request.
        Call<ProductTypeListResponse> mCall = productTypeSyncApi.syncToApp(0L, 0L);
        showProgress();
        addCall(mCall);
        mCall.enqueue(new ApiCallback<ProductTypeListResponse>(context) {
            @Override
            public void onError(Throwable e) {
                // Network failure sends an ErrorResult without calling handleResponse, so no error
                // dialog is shown from this class.
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
            }

            @Override
            public void onSuccess(Response<ProductTypeListResponse> response) {
                hideProgress();
                // body() can be null; the resulting exception is caught in handleResponse and
                // becomes an error result.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(ProductTypeListResponse mResponse) {
        try {
            checkResponse(mResponse);
            ProductTypeListResponseData data = mResponse.getData();
            if (data == null) throw new ValidationException(name, "Data");
            List<ProductTypeDto> list = data.getContent();
            // An empty list passes this check and is delivered as a normal result; only a null
            // list is rejected.
            if (list == null) throw new ValidationException(name, "List");
            if (listener != null) listener.onResult(new Result(list, tag));
        } catch (Exception e) {
            // Any exception from checkResponse, a null body or the checks above shows its message
            // in a dialog before the error result is sent.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }
}
