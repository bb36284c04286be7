/*
 * Declares Retrofit calls for expense claims: list by criteria, fetch by id, add and edit with an
 * ExpenseClaimDTO, and approval of several claims in one BulkApprovalDTO request.
 */
package app.api;

import com.dalveno.generic.dto.BulkApprovalDTO;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.ExpenseClaimDetailsResponse;
import com.dalveno.generic.response.ExpenseClaimListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for service apis related to expense claim.
 *
 */
public interface ExpenseClaimApi {

	@POST("expenseClaim/list")
	Call<ExpenseClaimListResponse> list(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * The id goes into the path unencoded; a null id makes Retrofit throw when the request is
	 * built.
	 */
	@GET("expenseClaim/{id}")
	Call<ExpenseClaimDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);
	
	/**
	 * One request approves many claims and returns a single BaseApproveResponse for the whole
	 * batch.
	 */
	@POST("expenseClaim/bulkApprove")
	Call<BaseApproveResponse> bulkApprove(@Body BulkApprovalDTO bulkApproval);

	@POST("expenseClaim/edit")
	Call<BaseAddResponse> edit(@Body ExpenseClaimDTO expenseClaim);

	@POST("expenseClaim/add")
	Call<BaseAddResponse> add(@Body ExpenseClaimDTO expenseClaim);

}
