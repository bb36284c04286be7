/*
 * Declares a Retrofit service for sales-target lists. Each of its five methods builds a POST that
 * carries a SearchCriteriaDTO as the request body and maps the reply to its own list response
 * type. The returned Call does nothing until the caller executes or enqueues it.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MiscSalesTargetListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductBrandListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductGroupListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductLineListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductTypeListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MiscSalesTargetApi {
	
	/**
	 * Relative path, resolved against the base URL of the Retrofit instance that creates this
	 * interface.
	 */
	@POST("miscSalesTarget" + "/list")
	Call<MiscSalesTargetListResponse> list(@Body SearchCriteriaDTO criteria);

	/**
	 * The four product-level methods take the same criteria type and differ only in endpoint and
	 * in the response type the body is converted to.
	 */
	@POST("miscSalesTarget" + "/productTypeSalesTargetList")
	Call<MiscSalesTargetProductTypeListResponse> productTypeSalesTargetList(
		@Body SearchCriteriaDTO criteria);

	@POST("miscSalesTarget" + "/productBrandSalesTargetList")
	Call<MiscSalesTargetProductBrandListResponse> productBrandSalesTargetList(
		@Body SearchCriteriaDTO criteria);

	@POST("miscSalesTarget" + "/productLineSalesTargetList")
	Call<MiscSalesTargetProductLineListResponse> productLineSalesTargetList(
		@Body SearchCriteriaDTO criteria);

	@POST("miscSalesTarget" + "/productGroupSalesTargetList")
	Call<MiscSalesTargetProductGroupListResponse> productGroupSalesTargetList(
		@Body SearchCriteriaDTO criteria);
}
