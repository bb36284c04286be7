/*
 * Loads the active payment categories and hands the plain list to the ResultListener under
 * requestCode. load posts a SearchCriteriaDTO with only the active flag set. handleListResponse
 * unwraps data.getList(), so listeners receive a List of PaymentCategoryDTO and not the response
 * data object.
 */
package paymentcategory;

import android.content.Context;

import api.PaymentCategoryApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PaymentCategoryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PaymentCategoryListResponse;
import com.dalveno.generic.response.PaymentCategoryListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

public class PaymentCategoryLoader extends BasePresenter {
    /**
     * The hashCode of the fully qualified class name, so a listener shared with other presenters
     * can tell results from this loader apart.
     */
    public static Integer requestCode = PaymentCategoryLoader.class.getName().hashCode();

    private void handleListResponse(PaymentCategoryListResponse response) {
        try {
            checkResponse(response);
            PaymentCategoryListResponseData data = response.getData();
            if (data == null) throw new ValidationException(resources, "Data");
            List<PaymentCategoryDTO> paymentCategoryList = data.getList();
            // An empty list passes this check; only null counts as an error.
            if (paymentCategoryList == null) throw new ValidationException(resources, "Details");
            if (listener != null)
                listener.onResult(new Result(paymentCategoryList, requestCode));
        } catch (Exception e) {
            // Any exception in the checks, including a null body that fails at getData, shows the
            // error dialog with its message and then sends an ErrorResult, so the listener hears
            // back in both outcomes.
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public PaymentCategoryLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void load() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // No other criteria are set, so every call asks for the same unfiltered active set.
        dto.setActive(Boolean.TRUE);
        Call<PaymentCategoryListResponse> call =
                apiClient.create(PaymentCategoryApi.class).paymentCategoryList(dto);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<PaymentCategoryListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<PaymentCategoryListResponse> response) {
                hideLoading();
                handleListResponse(response.body());
            }
        });
    }
}
