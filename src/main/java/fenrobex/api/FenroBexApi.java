/*
 * Declares a Retrofit interface for five FenroBex endpoints under one base path; Retrofit builds
 * the implementation, and each returned Call runs only when the caller executes or enqueues it.
 */
package fenrobex.api;

import com.dalveno.generic.dto.akijFlour.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijFlour.FenroBexApproveRequestDto;
import com.dalveno.generic.dto.akijFlour.FenroBexListRequestDto;
import com.dalveno.generic.response.akijFlour.FenroBexAddResponse;
import com.dalveno.generic.response.akijFlour.FenroBexApproveResponse;
import com.dalveno.generic.response.akijFlour.FenroBexDetailsResponse;
import com.dalveno.generic.response.akijFlour.FenroBexListResponse;
import com.dalveno.generic.response.akijFlour.FenroBexPreviewResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FenroBexApi {
  /**
   * Every method below returns Call of the matching response type. Preview takes the same request
   * DTO as add.
   */
  @POST("f-sales/api/sampleco/fenrobex/add")
  Call<FenroBexAddResponse> addFenroBex(@Body FenroBexAddRequestDto request);

  /**
   * Even the details lookup is a POST. The id fills the {id} segment, and encoded = true tells
   * Retrofit to insert the value as given without URL-encoding it, so 42 gives fenrobex/42.
   */
  @POST("f-sales/api/sampleco/fenrobex/{id}")
  Call<FenroBexDetailsResponse> getFenroBexDetails(
      @Path(value = "id", encoded = true) Long fenroBexId);

  @POST("f-sales/api/sampleco/fenrobex/preview")
  Call<FenroBexPreviewResponse> previewFenroBex(
      @Body FenroBexAddRequestDto request);

  /**
   * Despite the method name, this posts the list request DTO to the fenrobex list endpoint.
   */
  @POST("f-sales/api/sampleco/fenrobex/list")
  Call<FenroBexListResponse> listSecondaryOrders(
      @Body FenroBexListRequestDto request);

  @POST("f-sales/api/sampleco/fenrobex/approve")
  Call<FenroBexApproveResponse> approveFenroBex(
      @Body FenroBexApproveRequestDto request);
}
