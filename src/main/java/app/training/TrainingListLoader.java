/*
 * Loads a list of trainings limited to today's date and delivers it to a ResultListener, tagged
 * with loaderId. loadTrainings builds one search criteria object: active only, three response
 * fields, today's date as both bounds, and descending sort. The type argument chooses which
 * endpoint receives it. Progress is shown before the call and hidden in each callback.
 * handleListResponse checks status, data and content, and reports either the list or an
 * ErrorResult after an error dialog.
 */
package app.training;

import android.content.Context;

import app.api.TrainingApi;

import app.common.ApiClients;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.response.TrainingListResponse;
import com.dalveno.generic.response.TrainingListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.Calendar;
import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

public class TrainingListLoader extends BasePresenter {

    /**
     * Tag on every Result from this loader, taken from the class name's hash code.
     */
    public static Integer loaderId = TrainingListLoader.class.getName().hashCode();

    public TrainingListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadTrainings(int type) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Asks the server for only these fields, so each returned TrainingDTO may carry only id,
        // title and seen values.
        searchCriteria.setResponseFields("Id,Title,Seen");
        // One Calendar instance feeds both bounds, so from and to are the same day; a request made
        // just before midnight still uses that day.
        Calendar calToday = Calendar.getInstance();
        searchCriteria.setFromDate(DateUtils.formatDate(calToday));
        searchCriteria.setToDate(DateUtils.formatDate(calToday));
        searchCriteria.setSortOrder("desc");
        TrainingApi service = apiClient.create(TrainingApi.class);
        Call<TrainingListResponse> call;
        // Type 2 selects the recent-trainings endpoint, and any other value, such as 0 or 1,
        // selects the active list; both get the same criteria.
        if (type == 2) {
            call = service.listRecent(searchCriteria);
        } else {
            call = service.listActive(searchCriteria);
        }
        showProgress();
        // Registered before enqueue, so the tracking step comes before any callback can run.
        trackCall(call);
        call.enqueue(
                new ApiCallback<TrainingListResponse>(context) {
                    @Override
                    public void onFailure(final Throwable throwable) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), loaderId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<TrainingListResponse> response) {
                        hideProgress();
                        handleListResponse(response.body());
                    }
                }
        );
    }

    private void handleListResponse(TrainingListResponse response) {
        try {
            checkStatus(response);
            TrainingListResponseData responseData = response.getData();
            if (responseData == null)
                throw new ValidationException(tag, "Data");
            List<TrainingDTO> list = responseData.getContent();
            // A null content list is rejected here with the "Details" message; an empty list
            // passes and is delivered as the result.
            if (list == null)
                throw new ValidationException(tag, "Details");
            if (listener != null)
                listener.onResult(new Result(list, loaderId));
        }
        catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), loaderId));
        }
    }
}
