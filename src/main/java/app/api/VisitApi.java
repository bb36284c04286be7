/*
 * Declares Retrofit calls for visits: list by criteria, fetch by id, and approval one at a time or
 * in bulk.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.BulkApprovalDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.VisitDetailsResponse;
import com.dalveno.generic.response.VisitListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for service apis related to visit.
 *
 */
public interface VisitApi {

	@POST("visit/list")
	Call<VisitListResponse> list(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * The id is placed in the path unencoded; a null id makes Retrofit throw when the request is
	 * built.
	 */
	@GET("visit/{id}")
	Call<VisitDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);

	@POST("visit/approve")
	Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveDisapprove);

	/**
	 * Bulk approval sends many visits in one BulkApprovalDTO and gets one BaseApproveResponse
	 * back.
	 */
	@POST("visit/bulkApprove")
	Call<BaseApproveResponse> bulkApprove(@Body BulkApprovalDTO bulkApproval);

}
