/*
 * Declares the dealerDelivery endpoints. The list call posts search criteria, details and cancel
 * fetch by id through GET, and advice, approve and add each post one DealerDeliveryChallanDTO. One
 * challan object can feed all three of those, with only the path deciding the action.
 */
package app.api;

import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DealerDeliveryAdviceResponse;
import com.dalveno.generic.response.DealerDeliveryDetailsResponse;
import com.dalveno.generic.response.DealerDeliveryListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface DealerDeliveryApi {
	@POST("dealerDelivery/list")
	Call<DealerDeliveryListResponse> dealerDeliveryList(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("dealerDelivery/{id}")
	Call<DealerDeliveryDetailsResponse> dealerDeliveryDetails(@Path(value = "id", encoded = true) Long id);

	/**
	 * Cancel changes state yet is a GET that carries only the id in the path; it answers with the
	 * same BaseApproveResponse as approve.
	 */
	@GET("dealerDelivery/cancel/{id}")
	Call<BaseApproveResponse> cancelDealerDelivery(@Path(value = "id", encoded = true) Long id);

	@POST("dealerDelivery/advice")
	Call<DealerDeliveryAdviceResponse> dealerDeliveryAdvice(@Body DealerDeliveryChallanDTO challanDTO);

	@POST("dealerDelivery/approve")
	Call<BaseApproveResponse> approveDealerDelivery(@Body DealerDeliveryChallanDTO challanDTO);

	@POST("dealerDelivery/add")
	Call<BaseAddResponse> addDealerDelivery(@Body DealerDeliveryChallanDTO challanDTO);
}
