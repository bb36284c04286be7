package app.api;

import com.dalveno.generic.dto.DeviceEventDto;
import com.dalveno.generic.response.BaseSuccessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Device events (login, logout, network and location changes) sent to the server. */
public interface DeviceEventApi {
    @POST("deviceEvent/add")
    Call<BaseSuccessResponse> saveDeviceEvents(@Body DeviceEventDto deviceEvent);
}
