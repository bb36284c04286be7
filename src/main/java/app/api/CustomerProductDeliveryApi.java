/*
 * Declares Retrofit calls for customer product delivery challans: fetch by id, cancel by id, and
 * add, approve and advice calls that each post a CustomerDeliveryChallanDTO body. Each returned
 * Call can run only once, so clone it to send the same request again.
 */
package app.api;

import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerDeliveryAdviceResponse;
import com.dalveno.generic.response.CustomerDeliveryDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for service apis related to customer product delivery.
 *
 */
public interface CustomerProductDeliveryApi {

	@GET("customerProductDelivery/{id}")
	Call<CustomerDeliveryDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);
	
	/**
	 * Cancel is sent as a GET with the id in the path, so it carries no body. The id is inserted
	 * unencoded.
	 */
	@GET("customerProductDelivery/cancel/{id}")
	Call<BaseApproveResponse> cancel(@Path(value = "id", encoded = true) Long id);

	@POST("customerProductDelivery/approve")
	Call<BaseApproveResponse> approve(@Body CustomerDeliveryChallanDTO customerDeliveryChallan);

	@POST("customerProductDelivery/advice")
	Call<CustomerDeliveryAdviceResponse> advice(@Body CustomerDeliveryChallanDTO customerDeliveryChallan);

	@POST("customerProductDelivery/add")
	Call<BaseAddResponse> add(@Body CustomerDeliveryChallanDTO customerDeliveryChallan);
}
