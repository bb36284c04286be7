package api;

import com.dalveno.generic.dto.OtpDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseSuccessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The one-time-password endpoints: send an OTP (within a session or not) and verify one. */
public interface ActionListener {
    @POST("otp/add")
    Call<BaseAddResponse> submitOtp(@Body OtpDTO otp);

    @POST("otp/add")
    Call<BaseAddResponse> submitWithSession(@Header("Session-Token") String sessionToken, @Body OtpDTO otp);

    @POST("otp/verify")
    Call<BaseSuccessResponse> verifyWithSession(@Header("Session-Token") String sessionToken, @Body OtpDTO otp);
}
