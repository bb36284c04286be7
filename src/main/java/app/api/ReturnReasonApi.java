/*
 * Declares two return reason lists, one for distributors and one for customers; both post a
 * SearchCriteriaDTO and parse into the same ReturnReasonListResponse.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ReturnReasonListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReturnReasonApi {
	@POST("distributorReturnReason/list")
	Call<ReturnReasonListResponse> distributorReturnReasonList(@Body SearchCriteriaDTO criteria);

	@POST("customerReturnReason/list")
	Call<ReturnReasonListResponse> customerReturnReasonList(@Body SearchCriteriaDTO criteria);

}
