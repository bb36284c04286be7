/*
 * Declares the fenroBex endpoints for listing, details, approval, product summary, close, add,
 * edit, preview, reorder and a serial-based order-and-delivery flow. Every write call posts a
 * whole FenroBexDTO and differs from the others only in path, while approve posts an
 * ApproveDisapproveDTO. Two day-level GET queries take a date string and a list of market ids as
 * query parameters. Plain preview returns FenroBexDetailsResponse, the same type as the details
 * fetch, so a preview parses the same way as a saved record.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.OrderAndDeliveryBySerialAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import com.dalveno.generic.response.OrderTotalOfDayResponse;
import com.dalveno.generic.response.OrderedRetailerCountResponse;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface FenroBexApi {
	@POST("fenroBex/list")
	Call<FenroBexListResponse> fenroBexList(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("fenroBex/{id}")
	Call<FenroBexDetailsResponse> fenroBexDetails(@Path(value = "id", encoded = true) Long id);

	@POST("fenroBex/approve")
	Call<OrderApproveResponse> approveFenroBex(@Body ApproveDisapproveDTO requestModel);

	@POST("fenroBex/productSummary")
	Call<OrderProductSummaryListResponse> fenroBexProductSummary(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * Close is a GET keyed only by the path id, and it returns BaseAddResponse rather than an
	 * approve-style response.
	 */
	@GET("fenroBex/close/{id}")
	Call<BaseAddResponse> closeFenroBex(@Path(value = "id", encoded = true) Long id);

	@POST("fenroBex/add")
	Call<BaseAddResponse> addFenroBex(@Body FenroBexDTO fenroBex);

	@POST("fenroBex/edit")
	Call<BaseAddResponse> editFenroBex(@Body FenroBexDTO fenroBex);

	/**
	 * Retrofit writes the Date parameter from the string exactly as given, so the caller must
	 * format the date the way the server expects. It adds one MarketIdList parameter for each
	 * element of the list, and a null date or a null list leaves that parameter out.
	 */
	@GET("fenroBex/orderTotalOfDay")
	Call<OrderTotalOfDayResponse> orderTotalOfDay(@Query("Date") String date,
			@Query("MarketIdList") List<Long> marketIdList);

	@POST("fenroBex/preview")
	Call<FenroBexDetailsResponse> previewFenroBex(@Body FenroBexDTO fenroBex);

	@GET("fenroBex/orderedRetailerCount")
	Call<OrderedRetailerCountResponse> orderedRetailerCount(@Query("Date") String date,
			@Query("MarketIdList") List<Long> marketIdList);

	/**
	 * reOrder posts a full FenroBexDTO and answers with BaseAddResponse, like add.
	 */
	@POST("fenroBex/reOrder")
	Call<BaseAddResponse> reOrderFenroBex(@Body FenroBexDTO requestModel);

	/**
	 * Order-and-delivery by serial has a preview returning FenroBexDetailsResponse and a
	 * submit returning OrderAndDeliveryBySerialAddResponse; both take one FenroBexDTO.
	 */
	@POST("fenroBex/orderAndDeliveryBySerialPreview")
	Call<FenroBexDetailsResponse> previewOrderAndDeliveryBySerial(@Body FenroBexDTO requestModel);

	@POST("fenroBex/orderAndDeliveryBySerial")
	Call<OrderAndDeliveryBySerialAddResponse> orderAndDeliveryBySerial(@Body FenroBexDTO requestModel);
}
