package app.api;

import com.dalveno.generic.response.DailyShiftListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Interface for service apis related to daily shift.
 *
 */
public interface DailyShiftApi {

    /**
     * Uses the hrws prefix, resolved against the same Retrofit base URL.
     */
    @GET("hrws/api/daily-shift/list")
    Call<DailyShiftListResponse> list();

}
