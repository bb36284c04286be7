/*
 * Loads the location timeline for one user on one date and passes the list to the result listener.
 * A caller sets the SelectedItem filter with setFilter and then calls fetchUserTimeline, which
 * copies the filter into the request, shows the loader, and registers and enqueues the call. The
 * callback hides the loader and routes the body through handleTimelineResponse, which checks the
 * data and content before delivering the list under classTag.
 */
package app.location;

import android.content.Context;

import app.api.TimelineApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SwaggerRequestDto;
import com.dalveno.generic.dto.UserLocationTimelineDto;
import com.dalveno.generic.response.UserTimeLineResponse;
import com.dalveno.generic.response.UserTimeLineResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.List;

import app.filter.SelectedItem;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

public class UserTimelineLoader extends BasePresenter {
    public static Integer classTag = UserTimelineLoader.class.getName().hashCode();

    /**
     * Read only when fetchUserTimeline builds its request; if it was never set, the request
     * carries neither a user id nor a date.
     */
    private SelectedItem filter;

    public UserTimelineLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null data object or null content list becomes a ValidationException; the catch shows its
     * message in an error dialog and reports a message-less ErrorResult under the same classTag.
     */
    private void handleTimelineResponse(UserTimeLineResponse response) {
        try {
            validateResponse(response);
            UserTimeLineResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            List<UserLocationTimelineDto> content = data.getContent();
            if (content == null) {
                throw new ValidationException(appContext, "List");
            }
            if (listener != null) {
                listener.onResult(new Result(content, classTag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), classTag));
            }
        }
    }

    public void fetchUserTimeline() {
        Retrofit apiClient = ApiClients.createService(context);
        TimelineApi timelineApi = apiClient.create(TimelineApi.class);
        SwaggerRequestDto request = new SwaggerRequestDto();
        if (filter != null) {
            request.setUserId(filter.getUserId());
            // The filter's values are copied into the request here, so changing the filter after
            // the call is enqueued does not affect that call.
            request.setDate(DateUtils.formatDate(filter.getDate()));
        }
        Call<UserTimeLineResponse> listCall = timelineApi.userTimeline(request);
        showLoader();
        addCall(listCall);
        listCall.enqueue(new ApiCallback<UserTimeLineResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideLoader();
                if (listener != null) {
                    ErrorResult errorResult = new ErrorResult();
                    errorResult.setMessage(th.getMessage());
                    // Network failures pass the throwable's message on, unlike the validation path
                    // above.
                    listener.onResult(new Result(errorResult, classTag));
                }
            }

            @Override
            public void onSuccess(Response<UserTimeLineResponse> res) {
                hideLoader();
                handleTimelineResponse(res.body());
            }
        });
    }

    public void setFilter(SelectedItem filter) {
        this.filter = filter;
    }
}
