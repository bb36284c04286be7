/*
 * Fetches a single engagement by id and passes the full EngagementDTO to the listener.
 * loadEngagementDetails uses only the id of the DTO it is given; it queues the getById call,
 * registers it with addCall and shows progress. handleDetailsResponse unwraps the data and the
 * engagement, each of which must be present, and sends either the details or an ErrorResult tagged
 * with requestCode.
 */
package app.engagement;

import android.content.Context;

import app.api.ProjectEngagementApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.EngagementDetailsResponseData;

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

/**
 * Project engagement details loader
 */
public class EngagementDetailsLoader extends BasePresenter {

    public static Integer requestCode = EngagementDetailsLoader.class.getName().hashCode();

    public EngagementDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Errors from checkResponse, a missing data block or a missing engagement all fall into one
     * catch, which shows a dialog and then still notifies the listener.
     */
    private void handleDetailsResponse(EngagementDetailsResponse response) {
        try {
            checkResponse(response);
            EngagementDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            EngagementDTO details = data.getEngagement();
            if (details == null) throw new ValidationException(entityName, "Details");
            if (listener != null) {
                Result result = new Result(details, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                Result result = new Result(new ErrorResult(), requestCode);
                listener.onResult(result);
            }
        }

    }

    /**
     * Loads engagement details
     *
     * @param dto engagement
     */
    public void loadEngagementDetails(EngagementDTO dto) {
        // A null DTO and a DTO without an id both end the call with no request and no Result, so
        // the listener is not told.
        if (dto == null) return;
        if (dto.getId() == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<EngagementDetailsResponse> apiCall = apiClient.create(ProjectEngagementApi.class).getById(dto.getId());
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<EngagementDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                // Transport failures send a bare ErrorResult with no message and no dialog.
                hideProgress();
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestCode);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<EngagementDetailsResponse> response) {
                hideProgress();
                EngagementDetailsResponse detailsResponse = response.body();
                handleDetailsResponse(detailsResponse);
            }
        });
    }
}
