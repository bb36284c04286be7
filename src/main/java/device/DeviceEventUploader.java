/*
 * Sends a batch of DeviceEvent entries, wrapped with the device's OS version, IMEI and name, to
 * DeviceEventApi.saveDeviceEvents. The response is turned into an EventResult that pairs the
 * server's success flag with the DTO that was uploaded. uploadEvents stores that DTO in a field so
 * handleResponse can attach it later. No progress indicator or dialog is used; every failure
 * reports only an ErrorResult.
 */
package device;

import android.content.Context;
import android.os.Build;

import util.CollectionUtils;
import util.DeviceUtils;

import com.dalveno.generic.dto.DeviceEventDto;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import app.api.DeviceEventApi;
import app.common.ApiClients;
import app.common.DeviceEventMapper;

import java.util.List;

import model2.EventResult;
import event.DeviceEvent;

import exception.ValidationException;

/** Device Event Uploader */
public class DeviceEventUploader extends BasePresenter {

  public static Integer requestCode = DeviceEventUploader.class.getName().hashCode();

  /**
   * DTO of the most recent uploadEvents call, kept so handleResponse can pair it with the server's
   * answer.
   */
  private DeviceEventDto deviceEvent;
  private EventResult<DeviceEventDto> result;

  public DeviceEventUploader(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleResponse(BaseSuccessResponse response) {
    try {
      validateResponse(response);
      BaseSuccessResponseData data = response.getData();
      if (data == null) {
        throw new ValidationException(errorContext, "Data");
      }
      if (listener != null) {
        // Built only when a listener exists; it couples the server's success flag with the events
        // that were sent.
        result = new EventResult<>(data.getSuccess(), deviceEvent);
        listener.onResult(new Result(result, requestCode));
      }
    } catch (Exception ex) {
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestCode));
      }
    }
  }

  /**
   * Upload Events
   *
   * @param entries Entries
   */
  public void uploadEvents(List<DeviceEvent> entries) {
    // When CollectionUtils.isEmpty holds, nothing is sent and the listener never hears back.
    if (CollectionUtils.isEmpty(entries)) {
      return;
    }
    Retrofit apiClient = ApiClients.createFmcgService(context);
    String imei = DeviceUtils.getImei(context);
    String deviceName = DeviceUtils.getDeviceName();
    deviceEvent = new DeviceEventDto();
    deviceEvent.setOsVersion(Build.VERSION.RELEASE);
    deviceEvent.setImei(imei);
    deviceEvent.setDeviceName(deviceName);
    // Events go through DeviceEventMapper; OS version, IMEI and device name are attached once for
    // the whole batch.
    deviceEvent.setEvents(DeviceEventMapper.toDeviceEvents(entries));
    Call<BaseSuccessResponse> call =
        apiClient.create(DeviceEventApi.class).saveDeviceEvents(deviceEvent);
    registerCall(call);
    call.enqueue(
        new ApiCallback<BaseSuccessResponse>(context) {
          @Override
          public void onFailure(Throwable t) {
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), requestCode));
            }
          }

          @Override
          public void onSuccess(Response<BaseSuccessResponse> response) {
            handleResponse(response.body());
          }
        });
  }
}
