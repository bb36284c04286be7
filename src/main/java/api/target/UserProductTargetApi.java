/*
 * Declares a one-method Retrofit service that POSTs a SearchCriteriaDTO to userProductTarget/list
 * and returns a UserProductTargetListResponse.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserProductTargetListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserProductTargetApi {
	
	@POST("userProductTarget" + "/list")
	Call<UserProductTargetListResponse> list(@Body SearchCriteriaDTO criteria);
}
