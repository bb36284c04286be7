/*
 * Declares a one-method Retrofit service that POSTs a SearchCriteriaDTO to userTarget/list and
 * returns a UserTargetListResponse.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserTargetListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserTargetApi {
	
	@POST("userTarget" + "/list")
	Call<UserTargetListResponse> list(@Body SearchCriteriaDTO criteria);
}
