/*
 * Requests active project property values from the FMCG service and passes the list to the
 * listener under requestKey. The call runs asynchronously through ApiCallback. Both its success
 * path and its failure path hide the progress indicator. Every outcome reaches the listener,
 * either as the value list or as an ErrorResult carrying the same key.
 */
package app.projectproperty;

import android.content.Context;

import app.api.ProjectPropertiesValueApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProjectPropertiesValueDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProjectPropertiesValueListResponse;
import com.dalveno.generic.response.ProjectPropertiesValueListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import java.util.List;

import exception.ValidationException;

public class ProjectPropertiesValueLoader extends BasePresenter {

    /**
     * Tag placed on every Result from this loader, including ErrorResult ones, so the listener can
     * route them.
     */
    public static Integer requestKey = ProjectPropertiesValueLoader.class.getName().hashCode();

    public ProjectPropertiesValueLoader(Context context, ResultListener listener) {
        super(context, listener);

    }


    /**
     * Only missing data or a missing list is rejected; an empty list is delivered like any other.
     * On any exception the user sees an error dialog and the listener still gets an ErrorResult,
     * so a waiting screen is always answered.
     */
    private void handlePropertiesResponse(ProjectPropertiesValueListResponse response) {
        try {
            checkResponse(response);
            ProjectPropertiesValueListResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            List<ProjectPropertiesValueDTO> details = data.getContent();
            if (details == null) throw new ValidationException(errorContext, "List");
            if (listener != null) {
                listener.onResult(new Result(details, requestKey));
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestKey));
            }
        }
    }


    public void load() {

        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        // Projection string telling the service to return only Id and Name, plus Id and Name of
        // the nested ProjectProperties.
        dto.setResponseFields("Id,Name,ProjectProperties(Id,Name)");

        ProjectPropertiesValueApi api = client.create(ProjectPropertiesValueApi.class);
        Call<ProjectPropertiesValueListResponse> call = api.list(dto);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<ProjectPropertiesValueListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestKey));
                }
            }

            @Override
            public void onSuccess(Response<ProjectPropertiesValueListResponse> response) {
                // The body may be null; handlePropertiesResponse then fails in its checks and
                // reports an ErrorResult.
                hideProgress();
                handlePropertiesResponse(response.body());
            }
        });


    }


}
