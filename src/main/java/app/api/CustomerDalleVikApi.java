/*
 * Declares Retrofit calls for customer dalleVik records: listing, lookup by id, add, refund and
 * approve, plus three searches (product advice, serial advice and lookup by serial) that each post
 * a SearchCriteriaDTO body. Add, refund and approve share the DalleVikDTO body but answer with
 * different response types.
 */
package app.api;

import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.CustomerDalleVikDetailsResponse;
import com.dalveno.generic.response.CustomerDalleVikSerialAdviceResponse;
import com.dalveno.generic.response.ProductAdviceListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.DalleVikListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for service apis related to returned product.
 *
 */
public interface CustomerDalleVikApi {

	@POST("customerDalleVik/list")
	Call<DalleVikListResponse> list(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * The id is placed in the path unencoded; a null id makes Retrofit throw when the request is
	 * built.
	 */
	@GET("customerDalleVik/{id}")
	Call<CustomerDalleVikDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);

	@POST("customerDalleVik/add")
	Call<BaseSuccessResponse> add(@Body DalleVikDTO dalleVik);

	/**
	 * Refund answers with BaseMultipleAddResponse, unlike add, which answers with
	 * BaseSuccessResponse.
	 */
	@POST("customerDalleVik/refund")
	Call<BaseMultipleAddResponse> refund(@Body DalleVikDTO dalleVik);

	@POST("customerDalleVik/productAdvice")
	Call<ProductAdviceListResponse> productAdvice(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * The criteria are serialized into the request body by the Retrofit converter rather than sent
	 * as query parameters.
	 */
	@POST("customerDalleVik/findBySerialForCustomerReturn")
	Call<ProductAndSerialListResponse> findBySerialForCustomerReturn(@Body SearchCriteriaDTO searchCriteria);

	@POST("customerDalleVik/approve")
	Call<BaseApproveResponse> approve(@Body DalleVikDTO dalleVik);

	@POST("customerDalleVik/serialAdvice")
	Call<CustomerDalleVikSerialAdviceResponse> serialAdvice(@Body SearchCriteriaDTO searchCriteria);

}
