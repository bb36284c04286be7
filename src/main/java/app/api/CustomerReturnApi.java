/*
 * Declares Retrofit calls for customer returns: list by search criteria, fetch by id, and add,
 * refund and approve, which all post a CustomerReturnDTO. Add and refund both answer with
 * BaseMultipleAddResponse, while approve answers with BaseApproveResponse.
 */
package app.api;

import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.CustomerReturnDetailsResponse;
import com.dalveno.generic.response.CustomerReturnListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for service apis related to customer return.
 *
 */
public interface CustomerReturnApi {

	@POST("customerReturn/list")
	Call<CustomerReturnListResponse> list(@Body SearchCriteriaDTO searchCriteria);
	
	/**
	 * The Long id goes into the path unencoded; a null id makes Retrofit throw when the request is
	 * built.
	 */
	@GET("customerReturn/{id}")
	Call<CustomerReturnDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);
	
	@POST("customerReturn/add")
	Call<BaseMultipleAddResponse> add(@Body CustomerReturnDTO customerReturn);
	
	@POST("customerReturn/refund")
	Call<BaseMultipleAddResponse> refund(@Body CustomerReturnDTO customerReturn);
	
	@POST("customerReturn/approve")
	Call<BaseApproveResponse> approve(@Body CustomerReturnDTO customerReturn);

}
