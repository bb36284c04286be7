package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to expense type.
 *
 */
public interface ExpenseTypeApi {

	/**
	 * POST so the search criteria travel in the body rather than the query string.
	 */
	@POST("expenseType/list")
	Call<ExpenseTypeListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
