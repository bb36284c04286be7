/*
 * Declares the retailerToElvaRix endpoints, matching the list, details, add, productSummary and
 * cancel calls of ElvaRixApi. Here add posts a RetailerToElvaRixDTO and cancel posts an
 * ApproveDisapproveDTO, and there is one more GET, keyed by id, at createInvoiceFromOrder.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.RetailerToElvaRixDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;
import com.dalveno.generic.response.RetailerToElvaRixDetailsResponse;
import com.dalveno.generic.response.RetailerToElvaRixListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface RetailerToElvaRixApi {
	@POST("retailerToElvaRix/list")
	Call<RetailerToElvaRixListResponse> retailerToElvaRixList(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("retailerToElvaRix/{id}")
	Call<RetailerToElvaRixDetailsResponse> retailerToElvaRixDetails(
			@Path(value = "id", encoded = true) Long id);

	@POST("retailerToElvaRix/add")
	Call<BaseAddResponse> addRetailerToElvaRix(@Body RetailerToElvaRixDTO requestModel);

	@POST("retailerToElvaRix/productSummary")
	Call<InvoiceProductSummaryListResponse> retailerToElvaRixProductSummary(
			@Body SearchCriteriaDTO searchCriteria);

	@POST("retailerToElvaRix/cancel")
	Call<BaseApproveResponse> cancelRetailerToElvaRix(@Body ApproveDisapproveDTO requestModel);

	/**
	 * This GET takes only the id in the path and returns BaseAddResponse, the same type the add
	 * call uses, so its result reads like an add result.
	 */
	@GET("retailerToElvaRix/createInvoiceFromOrder/{id}")
	Call<BaseAddResponse> createInvoiceFromOrder(@Path(value = "id", encoded = true) Long id);

}
