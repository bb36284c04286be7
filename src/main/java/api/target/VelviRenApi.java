/*
 * Declares a Retrofit service for market-level targets. Three POST methods send a
 * SearchCriteriaDTO to the dealer, secondary and primary achievement endpoints under
 * v2/marketTarget. Five GET methods under v4/marketTargetReport pass their filters as query
 * parameters instead: the monthly calls take a year and month, and the daily calls take a date
 * string. The three daily calls share one response type.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DateWiseMarketSecondaryTargetAmountResponse;
import com.dalveno.generic.response.MarketFenroBexAchievedAmountOfMonthResponse;
import com.dalveno.generic.response.MarketFenroBexTargetAmountOfMonthResponse;
import com.dalveno.generic.response.VelviRenListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface VelviRenApi {
	
	@POST("v2/marketTarget" + "/dealerTargetAchievement")
	Call<VelviRenListResponse> dealerTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO) ;

	@POST("v2/marketTarget" + "/secondaryTargetAchievement")
	Call<VelviRenListResponse> secondaryTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO);

	@POST("v2/marketTarget" + "/primaryTargetAchievement")
	Call<VelviRenListResponse> primaryTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO) ;

	@GET("v4/marketTargetReport" + "/marketFenroBexTargetAmountOfMonth")
	Call<MarketFenroBexTargetAmountOfMonthResponse> marketFenroBexTargetAmountOfMonth(@Query("MarketIdList") List<Long> marketIdList, @Query("Year") Integer year, @Query("Month") Integer month);

	/**
	 * The date goes into the URL exactly as the caller formatted it; nothing here converts it.
	 */
	@GET("v4/marketTargetReport" + "/marketSecondaryCollectionTargetAmountOfDay")
	Call<DateWiseMarketSecondaryTargetAmountResponse> marketSecondaryCollectionTargetAmountOfDay(@Query("Date") String date, @Query("MarketIdList") List<Long> marketIdList);

	@GET("v4/marketTargetReport" + "/marketFenroBexAchievedAmountOfMonth")
	Call<MarketFenroBexAchievedAmountOfMonthResponse> marketFenroBexAchievedAmountOfMonth(@Query("MarketIdList") List<Long> marketIdList, @Query("Year") Integer year, @Query("Month") Integer month);

	@GET("v4/marketTargetReport" + "/marketFenroBexTargetAmountOfDay")
	Call<DateWiseMarketSecondaryTargetAmountResponse> marketFenroBexTargetAmountOfDay(@Query("Date") String date, @Query("MarketIdList") List<Long> marketIdList);

	@GET("v4/marketTargetReport" + "/marketSecondaryDeliveryTargetAmountOfDay")
	Call<DateWiseMarketSecondaryTargetAmountResponse> marketSecondaryDeliveryTargetAmountOfDay(@Query("Date") String date, @Query("MarketIdList") List<Long> marketIdList);
}
