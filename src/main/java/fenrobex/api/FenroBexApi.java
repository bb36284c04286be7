package fenrobex.api;

import com.dalveno.generic.dto.akijFlour.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijFlour.FenroBexApproveRequestDto;
import com.dalveno.generic.dto.akijFlour.FenroBexListRequestDto;
import com.dalveno.generic.response.akijFlour.FenroBexAddResponse;
import com.dalveno.generic.response.akijFlour.FenroBexApproveResponse;
import com.dalveno.generic.response.akijFlour.FenroBexDetailsResponse;
import com.dalveno.generic.response.akijFlour.FenroBexListResponse;
import com.dalveno.generic.response.akijFlour.FenroBexPreviewResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;
import fb.s_2;

public interface FenroBexApi {
  /**
   * Every method below returns b_2 of the matching response type. Preview takes the same request
   * DTO as add.
   */
  @o_2("f-sales/api/sampleco/fenrobex/add")
  b_2<FenroBexAddResponse> addFenroBex(@a_2 FenroBexAddRequestDto request);

  /**
   * The {id} placeholder in this path and the "id" name on the parameter must stay identical, or
   * the order id is not filled in.
   */
  @o_2("f-sales/api/sampleco/fenrobex/{id}")
  b_2<FenroBexDetailsResponse> getFenroBexDetails(
      @s_2(value = "id", encoded = true) Long fenroBexId);

  @o_2("f-sales/api/sampleco/fenrobex/preview")
  b_2<FenroBexPreviewResponse> previewFenroBex(
      @a_2 FenroBexAddRequestDto request);

  @o_2("f-sales/api/sampleco/fenrobex/list")
  b_2<FenroBexListResponse> listSecondaryOrders(
      @a_2 FenroBexListRequestDto request);

  @o_2("f-sales/api/sampleco/fenrobex/approve")
  b_2<FenroBexApproveResponse> approveFenroBex(
      @a_2 FenroBexApproveRequestDto request);
}
