/*
 * Fetches the active return reasons from the server, using the distributor or customer endpoint as
 * the flag selects. The outcome goes to the listener as a Result tagged with resultTag: either the
 * reason list or an ErrorResult. Progress is shown while the request runs and is hidden on both
 * success and failure before the response is handled.
 */
package app.returnreason;

import android.content.Context;

import app.api.ReturnReasonApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ReturnReasonDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ReturnReasonListResponse;
import com.dalveno.generic.response.ReturnReasonListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

public class ReturnReasonLoader extends BasePresenter {
    /**
     * Tag from the class name's hash, letting a shared listener tell this loader's results apart
     * from other presenters'.
     */
    public static Integer resultTag = ReturnReasonLoader.class.getName().hashCode();

    public ReturnReasonLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadReturnReasons(boolean isDistributor) {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Only active reasons are requested, for both endpoints.
        dto.setActive(true);
        ReturnReasonApi api = client.create(ReturnReasonApi.class);
        Call<ReturnReasonListResponse> call;
        if (isDistributor) {
            call = api.distributorReturnReasonList(dto);
        } else {
            call = api.customerReturnReasonList(dto);
        }
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ReturnReasonListResponse>(context) {
            @Override
            public void onSuccess(Response<ReturnReasonListResponse> response) {
                hideProgress();
                ReturnReasonListResponse body = response.body();
                handleResponse(body);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // A transport failure reports ErrorResult; no error dialog is shown here, unlike
                // validation failures.
                if(listener != null){
                    listener.onResult(new Result(new ErrorResult(), resultTag));
                }
            }
        });
    }

    /**
     * Validates the body, then requires non-null data and content. An empty list still counts as
     * success. Any exception, including one from validateResponse, shows an error dialog with its
     * message and reports ErrorResult.
     */
    private void handleResponse(ReturnReasonListResponse body) {
        try {
            validateResponse(body);
            ReturnReasonListResponseData data = body.getData();
            if(data == null) throw new ValidationException(resources, "Data");
            List<ReturnReasonDTO> returnReasonList = data.getContent();
            if(returnReasonList == null) throw new ValidationException(resources, "List");
            if(listener != null) listener.onResult(new Result(returnReasonList, resultTag));
        }catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), resultTag));
        }
    }
}
