/*
 * Loads the active project engagements that match a configurable filter and delivers them as a
 * list. The four setters store the approval filter, project id and date range on the instance.
 * loadEngagements reads them into a SearchCriteriaDTO when it runs, so they must be set before it
 * and carry over to later loads. The reply goes through handleListResponse, which hands the
 * listener the list or an ErrorResult under requestCode.
 */
package app.engagement;

import android.content.Context;

import app.api.ProjectEngagementApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProjectEngagementListResponse;
import com.dalveno.generic.response.ProjectEngagementListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DateUtils;
import util.DialogUtils;

import exception.ValidationException;

import java.util.Calendar;
import java.util.List;

public class EngagementListLoader extends BasePresenter {

    public static Integer requestCode = EngagementListLoader.class.getName().hashCode();
    /**
     * Filter state shared between the setters and loadEngagements; each field stays null until its
     * setter is called.
     */
    private String approveFilter;
    private Calendar toDate;
    private Long projectId;
    private Calendar fromDate;

    public EngagementListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(ProjectEngagementListResponse response) {
        try {
            checkResponse(response);
            ProjectEngagementListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            List<EngagementDTO> list = data.getContent();
            // An empty list passes; only a missing content list is treated as an error.
            if (list == null) throw new ValidationException(entityName, "List");
            if (listener != null) {
                Result result = new Result(list, requestCode);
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

    public void loadEngagements() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Active is forced to true whatever the other filter values are.
        criteria.setActive(Boolean.TRUE);
        criteria.setApproveFilter(this.approveFilter);
        criteria.setProjectId(projectId);
        // DateUtils.format turns the Calendar bounds into strings before they go into the
        // criteria.
        criteria.setFromDate(DateUtils.format(fromDate));
        criteria.setToDate(DateUtils.format(toDate));
        Call<ProjectEngagementListResponse> apiCall = apiClient.create(ProjectEngagementApi.class).list(criteria);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<ProjectEngagementListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                // A network failure sends a bare ErrorResult without a dialog.
                hideProgress();
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestCode);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<ProjectEngagementListResponse> response) {
                hideProgress();
                ProjectEngagementListResponse listResponse = response.body();
                handleListResponse(listResponse);
            }
        });
    }

    /**
     * Changes apply only to the next loadEngagements call, since a load in flight already built
     * its criteria.
     */
    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }
}
