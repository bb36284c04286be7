/*
 * Fetches the latest known locations for the current date from the timeline API and hands the
 * resulting list to the shared result listener. fetchLastLocations builds the request, shows the
 * loader and registers the call before enqueuing it. The callback hides the loader, then either
 * reports the failure or passes the body to handleLastLocationResponse, which checks each level of
 * the response before delivering the list.
 */
package app.location;

import android.content.Context;

import app.api.TimelineApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.LastLocationDto;
import com.dalveno.generic.dto.SwaggerRequestDto;
import com.dalveno.generic.response.LastLocationListResponse;
import com.dalveno.generic.response.LastLocationListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.Calendar;
import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

public class LastLocationLoader extends BasePresenter {
    /**
     * Hash of the class name, attached to every Result this loader sends so a listener shared with
     * other loaders can tell which loader a result came from.
     */
    public static Integer classTag = LastLocationLoader.class.getName().hashCode();

    public LastLocationLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null data object or a null content list raises a ValidationException; the catch shows its
     * message in an error dialog and still notifies the listener with an empty ErrorResult, so the
     * caller hears back on this path too.
     */
    private void handleLastLocationResponse(LastLocationListResponse response) {
        try {
            validateResponse(response);
            LastLocationListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            List<LastLocationDto> content = data.getContent();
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

    public void fetchLastLocations() {
        Retrofit apiClient = ApiClients.createService(context);
        TimelineApi timelineApi = apiClient.create(TimelineApi.class);
        SwaggerRequestDto request = new SwaggerRequestDto();
        // Uses the device's date at the moment of the call, formatted by DateUtils.
        request.setDate(DateUtils.formatDate(Calendar.getInstance()));
        Call<LastLocationListResponse> listCall = timelineApi.lastLocations(request);
        showLoader();
        addCall(listCall);
        listCall.enqueue(new ApiCallback<LastLocationListResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideLoader();
                if (listener != null) {
                    ErrorResult errorResult = new ErrorResult();
                    // Network failures carry the throwable's message in the ErrorResult, while
                    // validation failures in handleLastLocationResponse send one without a
                    // message.
                    errorResult.setMessage(th.getMessage());
                    listener.onResult(new Result(errorResult, classTag));
                }
            }

            @Override
            public void onSuccess(Response<LastLocationListResponse> res) {
                hideLoader();
                handleLastLocationResponse(res.body());
            }
        });
    }
}
