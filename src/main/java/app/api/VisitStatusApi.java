package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VisitStatusListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to visit status.
 *
 */
public interface VisitStatusApi {

	/**
	 * Listing is a POST so the search criteria travel in the request body.
	 */
	@POST("visitStatus/list")
	Call<VisitStatusListResponse> list(@Body SearchCriteriaDTO searchCriteria);

}
