package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.VisitTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to visit type.
 *
 */
public interface VisitTypeApi {

	/**
	 * POST listing; the criteria object must not be null or Retrofit throws.
	 */
	@POST("visitType/list")
	Call<VisitTypeListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
