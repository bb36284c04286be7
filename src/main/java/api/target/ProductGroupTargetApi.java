/*
 * Declares a Retrofit service with three POST endpoints under v2/marketProductGroupTarget, one
 * each for dealer, secondary and primary target achievement. All three take the same
 * SearchCriteriaDTO body and return a MarketProductGroupTargetListResponse, so choosing the level
 * means choosing the method.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductGroupTargetListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductGroupTargetApi {
	
	@POST("v2/marketProductGroupTarget" + "/dealerTargetAchievement")
	Call<MarketProductGroupTargetListResponse> dealerTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO) ;

	@POST("v2/marketProductGroupTarget" + "/secondaryTargetAchievement")
	Call<MarketProductGroupTargetListResponse> secondaryTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO);

	@POST("v2/marketProductGroupTarget" + "/primaryTargetAchievement")
	Call<MarketProductGroupTargetListResponse> primaryTargetAchievement(@Body SearchCriteriaDTO searchCriteriaDTO) ;

}
