package app.api;

import com.dalveno.generic.dto.AppLogDTO;
import com.dalveno.generic.response.BaseSuccessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The app's own log lines, sent for diagnosis. */
public interface AppLogApi {
    @POST("appLog/add")
    Call<BaseSuccessResponse> add(@Body AppLogDTO appLog);
}
