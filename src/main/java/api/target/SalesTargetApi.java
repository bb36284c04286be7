/*
 * Declares a one-method Retrofit service that POSTs a SearchCriteriaDTO to salesTarget/list and
 * returns a SalesTargetListResponse.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SalesTargetListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SalesTargetApi {
	
	@POST("salesTarget" + "/list")
	Call<SalesTargetListResponse> list(@Body SearchCriteriaDTO criteria);
}
