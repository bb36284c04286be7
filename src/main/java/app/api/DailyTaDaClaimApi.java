/*
 * Declares two Retrofit calls for daily ta da claims: a list filtered by a posted
 * SearchCriteriaDTO, and a manage call that posts one DailyTaDaClaimDTO.
 */
package app.api;

import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DailyTaDaClaimListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to daily ta da claim.
 *
 */
public interface DailyTaDaClaimApi {

	@POST("dailyTaDaClaim/list")
	Call<DailyTaDaClaimListResponse> list(@Body SearchCriteriaDTO searchCriteria);
	
	/**
	 * This single path takes the whole DTO and answers with BaseAddResponse.
	 */
	@POST("dailyTaDaClaim/manage")
	Call<BaseAddResponse> manage(@Body DailyTaDaClaimDTO dailyTaDaClaim);
}
