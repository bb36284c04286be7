/*
 * Declares the galriMex endpoints: list and product summary post a SearchCriteriaDTO, details and
 * close use the id in the path, and approve, add, edit and preview are POSTs.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.GalriMexDetailsResponse;
import com.dalveno.generic.response.GalriMexListResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

/**
 * Same shape as RetailerToGalriMexApi: add, edit and preview post a GalriMexDTO, and approve
 * posts an ApproveDisapproveDTO.
 */
public interface GalriMexApi {
	@POST("galriMex/list")
	Call<GalriMexListResponse> galriMexList(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("galriMex/{id}")
	Call<GalriMexDetailsResponse> galriMexDetails(@Path(value = "id", encoded = true) Long id);

	/**
	 * Approve returns OrderApproveResponse, the type FenroBexApi and RetailerToGalriMexApi also
	 * use, so one handler type can read approval results from all three.
	 */
	@POST("galriMex/approve")
	Call<OrderApproveResponse> approveGalriMex(@Body ApproveDisapproveDTO requestModel);

	@POST("galriMex/productSummary")
	Call<OrderProductSummaryListResponse> galriMexProductSummary(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * Close is a state change sent as a GET with only the id in the path, and it answers with
	 * BaseAddResponse.
	 */
	@GET("galriMex/close/{id}")
	Call<BaseAddResponse> closeGalriMex(@Path(value = "id", encoded = true) Long id);

	@POST("galriMex/edit")
	Call<BaseAddResponse> editGalriMex(@Body GalriMexDTO galriMex);

	/**
	 * Preview returns the same GalriMexDetailsResponse as galriMexDetails.
	 */
	@POST("galriMex/preview")
	Call<GalriMexDetailsResponse> previewGalriMex(@Body GalriMexDTO galriMex);

	@POST("galriMex/add")
	Call<BaseAddResponse> addGalriMex(@Body GalriMexDTO galriMex);
}
