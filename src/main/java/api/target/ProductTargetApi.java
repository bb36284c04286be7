/*
 * Declares a Retrofit service with three POST endpoints under v2/marketProductTarget for dealer,
 * secondary and primary target achievement. Each sends a SearchCriteriaDTO body and converts the
 * reply to a MarketProductTargetListResponse.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductTargetListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductTargetApi {
	
	@POST("v2/marketProductTarget" + "/dealerTargetAchievement")
	Call<MarketProductTargetListResponse> dealerTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO) ;

	@POST("v2/marketProductTarget" + "/secondaryTargetAchievement")
	Call<MarketProductTargetListResponse> secondaryTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO);

	@POST("v2/marketProductTarget" + "/primaryTargetAchievement")
	Call<MarketProductTargetListResponse> primaryTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO) ;

}
