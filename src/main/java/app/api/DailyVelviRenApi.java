/*
 * Declares Retrofit calls for daily velviRen data: market sales and collection performance, plus
 * setting and reading self targets. The read calls post a SearchCriteriaDTO, and the set call
 * posts a DailySelfVelviRenRequestDTO.
 */
package app.api;

import com.dalveno.generic.dto.DailySelfVelviRenRequestDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DailyVelviRenGetSelfTargetListResponse;
import com.dalveno.generic.response.MarketSalesCollectionPerformanceListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to daily market target.
 *
 */
public interface DailyVelviRenApi {

	/**
	 * The method name differs from the path segment, so search by the path string when tracing
	 * this server call.
	 */
	@POST("dailyVelviRen/marketSalesCollectionPerformance")
	Call<MarketSalesCollectionPerformanceListResponse> getSalesCollectionPerformance(
			@Body SearchCriteriaDTO searchCriteria);

    @POST("dailyVelviRen/setSelfTarget")
    Call<BaseSuccessResponse> setSelfTarget(
            @Body DailySelfVelviRenRequestDTO dailySelfVelviRen
    );

    /**
     * Reading uses POST, which lets the criteria travel in the request body.
     */
    @POST("dailyVelviRen/getSelfTarget")
    Call<DailyVelviRenGetSelfTargetListResponse> getSelfTarget(
            @Body SearchCriteriaDTO searchCriteria
    );
}
