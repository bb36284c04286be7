/*
 * Loads the SolnoTo hierarchy list from the fmcg service through SolnoToApi. loadMarketLevels
 * takes no input and enqueues solnoToHierarchy, and onSuccess passes the body to
 * handleSolnoToResponse, which hands the list to the listener. Rejected replies show a dialog and,
 * like transport failures, send an ErrorResult tagged with requestId.
 */
package solnoto;

import android.content.Context;

import app.api.SolnoToApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.response.SolnoToListResponse;
import com.dalveno.generic.response.SolnoToListResponseData;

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

public class SolnoToLoader extends BasePresenter {
    /**
     * Built from the class name's hash, so a shared listener can tell this loader's results apart.
     */
    public static Integer requestId = SolnoToLoader.class.getName().hashCode();

    public SolnoToLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * An empty list counts as a valid result. Only a null data block or a null list throws.
     */
    private void handleSolnoToResponse(SolnoToListResponse solnoToListResponse){
        try {
            checkResponse(solnoToListResponse);
            SolnoToListResponseData data = solnoToListResponse.getData();
            if (data == null) throw new ValidationException(messageSource, "Data");

            List<SolnoToDTO> list = data.getSolnoToList();
            if (list == null) throw new ValidationException(messageSource, "List");

            if (listener != null)
                listener.onResult(new Result(list, requestId));

        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    /**
     * Each call builds a new client and request. Progress is shown before enqueue and hidden first
     * in both callback branches.
     */
    public void loadMarketLevels() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<SolnoToListResponse> call = apiClient.create(SolnoToApi.class).solnoToHierarchy();

        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<SolnoToListResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                // A transport failure sends only the ErrorResult, with no dialog.
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<SolnoToListResponse> response) {
                hideProgress();
                handleSolnoToResponse(response.body());
            }
        });
    }
}
