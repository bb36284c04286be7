/*
 * Loads every active project status and delivers the list to a ResultListener, tagged with
 * loaderId. The request needs no parameters. Progress is shown before the call is sent and hidden
 * in each callback. handleListResponse validates the response, then requires non-null data and
 * content. It reports the list, or on any exception shows an error dialog and reports an
 * ErrorResult.
 */
package app.projectstatus;

import android.content.Context;

import app.api.ProjectStatusApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ProjectStatusDto;
import com.dalveno.generic.response.ProjectStatusListResponse;
import com.dalveno.generic.response.ProjectStatusListResponseData;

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

public class ProjectStatusLoader extends BasePresenter {

    /**
     * Identifies this loader's results to a listener that may also receive results from other
     * loaders; it is derived from the class name's hash code.
     */
    public static Integer loaderId = ProjectStatusLoader.class.getName().hashCode();

    public ProjectStatusLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadProjectStatuses() {
        Retrofit apiClient = ApiClients.createService(context);
        ProjectStatusApi service = apiClient.create(ProjectStatusApi.class);
        Call<ProjectStatusListResponse> call = service.getAllActive();
        showProgress();
        // Registered before enqueue, so the tracking step comes before any callback can run.
        trackCall(call);
        call.enqueue(
                new ApiCallback<ProjectStatusListResponse>(context) {
                    @Override
                    public void onFailure(final Throwable throwable) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), loaderId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<ProjectStatusListResponse> response) {
                        hideProgress();
                        handleListResponse(response.body());
                    }
                }
        );
    }

    private void handleListResponse(ProjectStatusListResponse response) {
        try {
            checkResponse(response);
            ProjectStatusListResponseData responseData = response.getData();
            if (responseData == null)
                throw new ValidationException(tag, "Data");
            List<ProjectStatusDto> list = responseData.getContent();
            // A null content list is rejected with the "List" message; an empty one is delivered
            // as a normal result.
            if (list == null)
                throw new ValidationException(tag, "List");
            if (listener != null)
                listener.onResult(new Result(list, loaderId));

        }
        catch (Exception e){
            DialogUtils.showError(context,R.string.dialog_title_error,e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), loaderId));
        }
    }
}
