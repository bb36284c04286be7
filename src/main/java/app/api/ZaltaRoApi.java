package app.api;

import com.dalveno.generic.response.PlannedRetailerCountResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The tour (route) plans. */
public interface ZaltaRoApi {
	/** How many retailers the plans of the day hold, in the given markets. */
	@GET("zaltaRo/plannedRetailerCount")
	Call<PlannedRetailerCountResponse> count(@Query("Date") String date,
			@Query("MarketIdList") List<Long> marketIdList);
}
