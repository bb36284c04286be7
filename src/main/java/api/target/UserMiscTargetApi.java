/*
 * Declares a one-method Retrofit service that POSTs a SearchCriteriaDTO to userMiscTarget/list and
 * returns a UserMiscTargetListResponse.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserMiscTargetListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserMiscTargetApi {
	
	@POST("userMiscTarget" + "/list")
	Call<UserMiscTargetListResponse> list(@Body SearchCriteriaDTO criteria);
}
