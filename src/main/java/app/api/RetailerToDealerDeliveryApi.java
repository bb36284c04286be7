/*
 * Declares Retrofit calls for retailer-to-dealer delivery challans: list by criteria, fetch and
 * cancel by id, and add, approve and advice, which all post the same
 * RetailerToDealerDeliveryChallanDTO. The calls by id use GET with the id in the path and send no
 * body.
 */
package app.api;

import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryAdviceResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryDetailsResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for service apis related to retailer to dealer delivery.
 *
 */
public interface RetailerToDealerDeliveryApi {

	@POST("retailerToDealerDelivery/list")
	Call<RetailerToDealerDeliveryListResponse> list(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * The Long id is inserted without encoding; a null id makes Retrofit throw when it builds the
	 * request.
	 */
	@GET("retailerToDealerDelivery/{id}")
	Call<RetailerToDealerDeliveryDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);

	/**
	 * Cancel is a GET, so it sends no body, and it answers with the same BaseApproveResponse type
	 * as approve.
	 */
	@GET("retailerToDealerDelivery/cancel/{id}")
	Call<BaseApproveResponse> cancel(@Path(value = "id", encoded = true) Long id);

	@POST("retailerToDealerDelivery/add")
	Call<BaseAddResponse> add(
			@Body RetailerToDealerDeliveryChallanDTO retailerToDealerDeliveryChallan);

	@POST("retailerToDealerDelivery/approve")
	Call<BaseApproveResponse> approve(
			@Body RetailerToDealerDeliveryChallanDTO retailerToDealerDeliveryChallan);

	/**
	 * Advice posts the same DTO as add and approve, but it returns an advice response instead of
	 * an add or approve result.
	 */
	@POST("retailerToDealerDelivery/advice")
	Call<RetailerToDealerDeliveryAdviceResponse> advice(
			@Body RetailerToDealerDeliveryChallanDTO retailerToDealerDeliveryChallan);

}
