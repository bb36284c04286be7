/*
 * Fetches active visit statuses from the service built by createFmcgService and passes the list to
 * the ResultListener, tagged with sourceId. loadVisitStatuses builds the search criteria, hands
 * the call to addCall and enqueues it through ApiCallback. Successful responses go to
 * handleListResponse, which validates the body down to its content list. A failed validation and
 * the failure callback both send an ErrorResult under the same sourceId.
 */
package app.visit2;

import android.content.Context;

import app.api.VisitStatusApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitStatusDTO;
import com.dalveno.generic.response.VisitStatusListResponse;
import com.dalveno.generic.response.VisitStatusListResponseData;

import exception.ValidationException;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import util.DialogUtils;

import java.util.List;

public class VisitStatusPresenter extends BasePresenter {
    public static Integer sourceId = VisitStatusPresenter.class.getName().hashCode();

    public VisitStatusPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(VisitStatusListResponse response) {
        try {
            validateResponse(response);

            VisitStatusListResponseData data = response.getData();
            if (data == null) {
                // These exceptions take appContext, unlike the message-only constructor used in
                // the FenroBex presenters.
                throw new ValidationException(appContext, "Data");
            }
            List<VisitStatusDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException(appContext, "List");
            }
            if (listener != null) {
                listener.onResult(new Result(list, sourceId));
            }
        } catch (Exception e) {
            // The error is shown through DialogUtils with the presenter's context, and then an
            // ErrorResult is sent in place of the list.
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), sourceId));
            }
        }
    }

    public void loadVisitStatuses() {
        Retrofit client = ApiClients.createFmcgService(context);
        // The criteria request active statuses with the project, distributor and customer flags
        // all set.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setForProject(true);
        criteria.setForDistributor(true);
        criteria.setForCustomer(true);
        Call<VisitStatusListResponse> call = client
                .create(VisitStatusApi.class)
                .list(criteria);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<VisitStatusListResponse>(context) {
            @Override
            public void onSuccess(Response<VisitStatusListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }

            @Override
            public void onFailure(Throwable e) {
                // Progress is hidden, no dialog is shown here, and only an ErrorResult is sent.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), sourceId));
                }
            }
        });
    }
}
