package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpensePurposeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to expense purpose.
 *
 */
public interface ExpensePurposeApi {

	/**
	 * Listing is a POST so the search criteria can be sent as the request body.
	 */
	@POST("expensePurpose/list")
	Call<ExpensePurposeListResponse> list(@Body SearchCriteriaDTO searchCriteria);

}
