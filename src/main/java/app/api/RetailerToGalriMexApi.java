/*
 * Declares the retailerToGalriMex endpoints in the same shape as GalriMexApi. List and
 * productSummary post a SearchCriteriaDTO, details and close use the id in the path, and approve
 * posts an ApproveDisapproveDTO that is answered with OrderApproveResponse.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponse;
import com.dalveno.generic.response.RetailerToGalriMexListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

/**
 * Add, edit and preview post the same RetailerToGalriMexDTO; the path alone separates the three
 * actions.
 */
public interface RetailerToGalriMexApi {
	@POST("retailerToGalriMex/list")
	Call<RetailerToGalriMexListResponse> retailerToGalriMexList(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("retailerToGalriMex/{id}")
	Call<RetailerToGalriMexDetailsResponse> retailerToGalriMexDetails(@Path(value = "id", encoded = true) Long id);

	@POST("retailerToGalriMex/approve")
	Call<OrderApproveResponse> approveRetailerToGalriMex(@Body ApproveDisapproveDTO approveDisapproveDTO);

	/**
	 * Product summary returns OrderProductSummaryListResponse, the type shared with FenroBexApi
	 * and GalriMexApi, while the elvaRix interfaces use InvoiceProductSummaryListResponse instead.
	 */
	@POST("retailerToGalriMex/productSummary")
	Call<OrderProductSummaryListResponse> retailerToGalriMexProductSummary(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * Close is a GET with only the id in the path and returns BaseAddResponse; since encoded is
	 * true, the id text goes into the path as is.
	 */
	@GET("retailerToGalriMex/close/{id}")
	Call<BaseAddResponse> closeRetailerToGalriMex(@Path(value = "id", encoded = true) Long id);

	@POST("retailerToGalriMex/add")
	Call<BaseAddResponse> addRetailerToGalriMex(@Body RetailerToGalriMexDTO requestModel);

	@POST("retailerToGalriMex/edit")
	Call<BaseAddResponse> editRetailerToGalriMex(@Body RetailerToGalriMexDTO requestModel);

	/**
	 * The preview response parses into the same type as retailerToGalriMexDetails, so one
	 * parser serves both.
	 */
	@POST("retailerToGalriMex/preview")
	Call<RetailerToGalriMexDetailsResponse> previewRetailerToGalriMex(@Body RetailerToGalriMexDTO requestModel);

}
