/*
 * Declares a one-method Retrofit service that POSTs a SearchCriteriaDTO to productSalesTarget/list
 * and converts the reply to a ProductSalesTargetListResponse.
 */
package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductSalesTargetListResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductSalesTargetApi {
	
	@POST("productSalesTarget" + "/list")
	Call<ProductSalesTargetListResponse> list(@Body SearchCriteriaDTO criteria);
}
