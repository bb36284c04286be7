/*
 * Searches sales targets with the criteria kept by the SearchPresenter base class and sends the
 * matching list to a result listener. loadSalesTargets reads getSearchCriteria, shows a loader,
 * registers the call through addCall and queues it with an ApiCallback. A success body is checked
 * by handleSalesTargetList, which needs both the data and its content list. Any problem there
 * shows an error dialog and sends an ErrorResult. A transport failure sends an ErrorResult with no
 * dialog from this class.
 */
package app.sales;

import android.content.Context;

import api.target.SalesTargetApi;
import search.SearchPresenter;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SalesTargetListResponse;
import com.dalveno.generic.response.SalesTargetListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ErrorResult;
import mvp.ApiCallback;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

public class SalesTargetListTask extends SearchPresenter {
    // ID
    public static Integer requestId = SalesTargetListTask.class.getName().hashCode();

    public SalesTargetListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Validates in order: the inherited checkResponse, then the data, then its content. The first
     * failure, or an exception from the listener, leads to a dialog followed by an ErrorResult.
     */
    private void handleSalesTargetList(SalesTargetListResponse response) {
        try {
            // check generic errors
            checkResponse(response);
            SalesTargetListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            List<SalesTargetDTO> salesTargetList = data.getContent();
            if (salesTargetList == null) {
                throw new ValidationException(errorContext, "Details");
            }
            // passing the retrieved sales targets
            if (listener != null) {
                listener.onResult(new Result(salesTargetList, requestId));
            }
        } catch (Exception e) {
            String message = e.getMessage();
            DialogUtils.showDialog(context, R.string.dialog_title_error, message);
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }

    /**
     * Load SalesTarget List
     */
    public void loadSalesTargets() {
        // Api
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SalesTargetApi api = apiClient.create(SalesTargetApi.class);
        // The criteria come from the base class, so set them there before calling this method.
        SearchCriteriaDTO dto = getSearchCriteria();
        Call<SalesTargetListResponse> call = api.list(dto);
        // making the api call
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<SalesTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // Hides the loader and sends only an ErrorResult. Any user message on failure
                // would have to come from ApiCallback itself.
                SalesTargetListTask.this.hideLoader();
                if (SalesTargetListTask.this.listener != null) {
                    SalesTargetListTask.this.listener.onResult(new Result(new ErrorResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<SalesTargetListResponse> response) {
                SalesTargetListTask.this.hideLoader();
                handleSalesTargetList(response.body());
            }
        });
    }
}
