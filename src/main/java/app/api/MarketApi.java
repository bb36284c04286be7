/*
 * Declares the single market list endpoint, which posts a SearchCriteriaDTO whose filters shape
 * the returned MarketListResponse.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MarketApi {

	@POST("market/list")
	Call<MarketListResponse> marketList(@Body SearchCriteriaDTO searchCriteriaDTO);
}
