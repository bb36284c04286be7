/*
 * Packs the given log lines, together with the device's OS version, IMEI and name, into one
 * AppLogDTO and posts it through AppLogApi on the service that ApiClients builds. It answers
 * exactly once through the listener. The batch is kept in a field so the reply handler can return
 * it beside the server's success flag. A network failure, a failed response, an empty response and
 * a missing data part all end as the same bare ErrorResult, and every result is tagged with
 * requestCode.
 */
package applog;

import android.content.Context;
import android.os.Build;

import com.dalveno.generic.dto.AppLogDTO;
import com.dalveno.generic.dto.AppLogItemDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import java.util.ArrayList;
import java.util.List;

import app.api.AppLogApi;
import app.common.ApiClients;
import entity.AppLogEntity;
import exception.ValidationException;
import model2.EventResult;
import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Call;
import retrofit2.Response;
import util.DateUtils;
import util.DeviceUtils;

/**
 * Sends a batch of the app's log lines. The listener gets an EventResult with the server's success
 * and the batch sent (whose ids tell which lines went), or an ErrorResult.
 */
public class AppLogUploader extends BasePresenter {
    /**
     * Tags each Result this class reports; because it is the hash of the class name, a listener
     * can tell which presenter answered.
     */
    public static Integer requestCode = AppLogUploader.class.getName().hashCode();

    /**
     * Replaced on each uploadLogs call and read by handleResponse when the reply arrives.
     */
    private AppLogDTO appLog;

    public AppLogUploader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void uploadLogs(List<AppLogEntity> logs) {
        appLog = new AppLogDTO();
        appLog.setOsVersion(Build.VERSION.RELEASE);
        appLog.setImei(DeviceUtils.getImei(context));
        appLog.setDeviceName(DeviceUtils.getDeviceName());
        List<AppLogItemDTO> items = new ArrayList<>();
        // The list must be non-null. Each entry becomes one item that keeps its local id, so the
        // caller can match the reported batch to its rows.
        for (AppLogEntity log : logs) {
            AppLogItemDTO item = new AppLogItemDTO();
            item.setId(log.getId());
            item.setMessage(log.getMessage());
            item.setTime(DateUtils.formatDateTime(log.getTime()));
            items.add(item);
        }
        appLog.setLogs(items);
        Call<BaseSuccessResponse> call = ApiClients.createFmcgService(context).create(AppLogApi.class).add(appLog);
        addCall(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                report(new ErrorResult());
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            report(new EventResult<>(data.getSuccess(), appLog));
        } catch (Exception ex) {
            report(new ErrorResult());
        }
    }

    private void report(Object data) {
        if (listener != null) {
            listener.onResult(new Result(data, requestCode));
        }
    }
}
