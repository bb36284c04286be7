package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseSubTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to expense sub type.
 *
 */
public interface ExpenseSubTypeApi {

	/**
	 * POST rather than GET, so the search criteria go in the request body.
	 */
	@POST("expenseSubType/list")
	Call<ExpenseSubTypeListResponse> list(@Body SearchCriteriaDTO searchCriteria);

}
