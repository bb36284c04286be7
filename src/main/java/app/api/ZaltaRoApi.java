package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.dto.ZaltaRoApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponse;
import com.dalveno.generic.response.PlannedRetailerCountResponse;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponse;
import com.dalveno.generic.response.ZaltaRoListByUserAndDateResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The tour (route) plans. list, approve and count are fmcgws/ paths; update and currentRoute are
 * the gateway's route-plan service, reached through the root client.
 */
public interface ZaltaRoApi {
	/** How many retailers the plans of the day hold, in the given markets. */
	@GET("zaltaRo/plannedRetailerCount")
	Call<PlannedRetailerCountResponse> count(@Query("Date") String date,
			@Query("MarketIdList") List<Long> marketIdList);

	/** The plan days of a user (and a date). */
	@POST("zaltaRo/list")
	Call<ZaltaRoListByUserAndDateResponse> list(@Body SearchCriteriaDTO criteria);

	@POST("zaltaRo/approve")
	Call<BaseApproveResponse> approve(@Body ZaltaRoApproveDisapproveDTO approveDisapprove);

	/** Stores a user's route plan of one date. */
	@POST("f-party/api/route-plan/update-for-one-date")
	Call<UpdateRoutePlanForForOneDateResponse> update(@Body UpdateRoutePlanForOneDateRequestDto request);

	/** The signed-in user's current route: its markets with their retailer counts. */
	@GET("f-party/api/route-plan/current-route-with-retailer-count")
	Call<CurrentRouteWithRetailerCountResponse> currentRoute();
}
