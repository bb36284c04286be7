package app.api;

import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.BaseAddResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The visits (engagements) to customers and distributors. */
public interface EngagementApi {
    @POST("engagement/add")
    Call<BaseAddResponse> add(@Body EngagementDTO engagement);
}
