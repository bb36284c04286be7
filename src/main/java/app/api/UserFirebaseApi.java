package app.api;

import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Registers the device's messaging token for the user, and withdraws it at logout. */
public interface UserFirebaseApi {
    @POST("userFirebase/add")
    Call<BaseAddResponse> add(@Body UserFirebaseInfoDTO userFirebaseInfo);

    @POST("userFirebase/approve")
    Call<BaseApproveResponse> approve(@Body UserFirebaseInfoDTO userFirebaseInfo);
}
