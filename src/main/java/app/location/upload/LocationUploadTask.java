/*
 * Sends a batch of recorded location points to the server and, once the server confirms success,
 * removes those same points from the local LocationStore by id. upload stores the batch in
 * pendingLocation and creates the logger before it enqueues the call, and the success path reads
 * both when the response arrives, so upload must run on an instance before any response is
 * handled. A network failure reaches the listener as an ErrorResult carrying the throwable's
 * message. A confirmed upload writes a log line and deletes points locally but sends no result to
 * the listener.
 */
package app.location.upload;

import android.content.Context;

import app.api.LocationApi;
import app.common.ApiClients;
import app.repository.LocationLogger;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.LocationPointDTO.PointDTO;
import com.dalveno.generic.response.BaseSwaggerSuccessResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import data.LocationStore;

import util.CollectionUtils;
import util.DialogUtils;

import exception.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class LocationUploadTask extends BasePresenter {
    /**
     * Value attached to every Result this task gives the listener; it is the hash code of the
     * fully qualified class name.
     */
    public static Integer tag = LocationUploadTask.class.getName().hashCode();
    private LocationLogger logger;
    /**
     * Batch from the most recent upload call. The response handler reads it when the reply arrives
     * to decide which point ids to delete.
     */
    private LocationPointDTO pendingLocation;

    public LocationUploadTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Points are deleted only when the success flag passes CollectionUtils.isTrue and the pending
     * batch is non-null with at least one point. Otherwise nothing is deleted and nothing is
     * reported. Exceptions from validation or the missing-data check end in an error dialog and an
     * ErrorResult.
     */
    private void handleUploadResponse(BaseSwaggerSuccessResponse response) {
        try {
            validateSwaggerResponse(response);
            if (response.getData() == null) {
                throw new ValidationException(name, "Data");
            }
            if (CollectionUtils.isTrue(response.getData().isSuccess())) {
                if (pendingLocation != null
                        && CollectionUtils.isNotEmpty(pendingLocation.getPoints())) {
                    // Ids are gathered in batch order, so points with ids 7 and 9 give [7, 9], and
                    // deleteByIds removes exactly those rows.
                    List<Long> ids = new ArrayList<>();
                    for (PointDTO point : pendingLocation.getPoints()) {
                        ids.add(point.getId());
                    }
                    String message = formatPoints(pendingLocation);
                    // logger is assigned in upload, so this line depends on upload having run on
                    // this instance.
                    logger.log(
                            "LocationServiceImpl : Location add api response successfully received."
                                    + " This location uploaded -> "
                                    + message
                                    + " &  deleted");
                    // uploaded points are removed from the local store
                    new LocationStore(context).deleteByIds(ids);
                }
            }
        } catch (Exception ex) {
            DialogUtils.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }

    /**
     * Builds a one-line summary for the log. Each point adds "lat: <lat>, lon: <lon>, time:
     * <time>; " and trim drops only the final space, so two points give "lat: 1.0, lon: 2.0, time:
     * t1; lat: 3.0, lon: 4.0, time: t2;". A null batch, or a point list that
     * CollectionUtils.isEmpty accepts, yields an empty string.
     */
    public String formatPoints(LocationPointDTO locationPoint) {
        if (locationPoint == null) return "";
        List<PointDTO> points = locationPoint.getPoints();
        if (CollectionUtils.isEmpty(points)) return "";
        StringBuilder sb = new StringBuilder();
        for (PointDTO point : points) {
            sb.append("lat: ")
                    .append(point.getLatitude())
                    .append(", lon: ")
                    .append(point.getLongitude())
                    .append(", time: ")
                    .append(point.getLocationTime())
                    .append("; ");
        }
        return sb.toString().trim();
    }

    /**
     * pendingLocation and logger are set before the call is enqueued because the success handler
     * uses both. No progress indicator is shown here.
     */
    public void upload(LocationPointDTO locationPoint) {
        pendingLocation = locationPoint;
        Retrofit client = ApiClients.createService(context);
        LocationApi api = client.create(LocationApi.class);
        DalveNoApplication dalveNoApplication = (DalveNoApplication) context.getApplicationContext();
        logger = LocationLogger.create(dalveNoApplication.getLogConfig());
        Call<BaseSwaggerSuccessResponse> call = api.add(locationPoint);
        addCall(call);
        call.enqueue(
                new ApiCallback<BaseSwaggerSuccessResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            ErrorResult error = new ErrorResult();
                            error.setMessage(t.getMessage());
                            listener.onResult(new Result(error, tag));
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseSwaggerSuccessResponse> response) {
                        // All checks on the body happen in handleUploadResponse, which turns any
                        // exception into a dialog and an ErrorResult.
                        handleUploadResponse(response.body());
                    }
                });
    }
}
