/*
 * Declares the elvaRix endpoints: list and productSummary post a SearchCriteriaDTO, details
 * fetches by id, add posts an ElvaRixDTO and cancel posts an ApproveDisapproveDTO. No edit method
 * is declared in this interface.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.ElvaRixDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.ElvaRixDetailsResponse;
import com.dalveno.generic.response.ElvaRixListResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

/**
 * Follows the shape of RetailerToElvaRixApi and shares InvoiceProductSummaryListResponse for
 * product summaries.
 */
public interface ElvaRixApi {
	@POST("elvaRix/list")
	Call<ElvaRixListResponse> elvaRixList(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("elvaRix/{id}")
	Call<ElvaRixDetailsResponse> elvaRixDetails(@Path(value = "id", encoded = true) Long id);

	@POST("elvaRix/add")
	Call<BaseAddResponse> addElvaRix(@Body ElvaRixDTO requestModel);

	@POST("elvaRix/productSummary")
	Call<InvoiceProductSummaryListResponse> elvaRixProductSummary(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * Cancel takes an ApproveDisapproveDTO body rather than an id in the path, unlike the
	 * GET-based cancel and close calls in other interfaces.
	 */
	@POST("elvaRix/cancel")
	Call<BaseApproveResponse> cancelElvaRix(@Body ApproveDisapproveDTO requestModel);

}
