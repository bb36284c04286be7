/*
 * Loads the complete bank list, sending no search criteria, and passes it to the listener. load
 * shows the loading indicator, registers the call with track and enqueues it; handleResponse then
 * unwraps the body. A missing data object, a missing list, any other exception or a transport
 * failure reports an ErrorResult tagged with requestId.
 */
package bank;

import android.content.Context;

import app.api.BankApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BankDTO;
import com.dalveno.generic.response.BankListResponse;
import com.dalveno.generic.response.BankListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * presenter class for the bank list
 */
public class BankListPresenter extends BasePresenter {
    // derived from this presenter's class name
    public static Integer requestId = BankListPresenter.class.getName().hashCode();

    public BankListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * handles the {@link BankListResponse}
     */
    private void handleResponse(BankListResponse response) {
        try {
            checkResponse(response);
            BankListResponseData data = response.getData();
            // The label given to ValidationException feeds the exception message that the catch
            // block shows in the error dialog.
            if (data == null) throw new ValidationException(resources, "List");
            List<BankDTO> list = data.getList();
            if (list == null) throw new ValidationException(resources, "Details");
            // An empty list is passed on as a normal result; only a null list is treated as an
            // error.
            if (listener != null) listener.onResult(new Result(list, requestId));
        } catch (Exception e) {
            // The dialog appears before the listener hears of the failure.
            DialogUtils.showError(
                    context, R.string.dialog_title_error, e.getMessage()
            );
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    /**
     * loads the list of banks from the web-service
     */
    public void load() {
        Retrofit client = ApiClients.createFmcgService(context);
        BankApi api = client.create(BankApi.class);
        Call<BankListResponse> call = api.getBankList();
        showLoading();
        track(call);
        call.enqueue(new ApiCallback<BankListResponse>(context) {
            @Override
            public void onSuccess(Response<BankListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }
        });
    }
}
