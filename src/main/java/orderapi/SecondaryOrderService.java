/*
 * These are Retrofit declarations for the secondary-order endpoints. Each method returns a Call
 * that sends nothing until it is executed or enqueued. The paths have no leading slash, so
 * Retrofit resolves them against the base URL of the client that creates the service. Preview and
 * add take the same request type, so a screen can preview the exact body it will later submit.
 */
package orderapi;

import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijPlastics.FenroBexApproveRequestDto;
import com.dalveno.generic.dto.akijPlastics.FenroBexListRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexAddResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexApproveResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexDetailsResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponse;
import com.dalveno.generic.response.akijPlastics.FenroBexPreviewResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The akijPlastics secondary-order service (at the gateway's root): preview and add an order,
 * list, show and approve orders, and download an order's PDF.
 */
public interface SecondaryOrderService {
    @POST("f-sales/api/secondary-order/preview")
    Call<FenroBexPreviewResponse> preview(@Body FenroBexAddRequestDto request);

    @POST("f-sales/api/secondary-order/add")
    Call<FenroBexAddResponse> add(@Body FenroBexAddRequestDto request);

    @POST("f-sales/api/secondary-order/list")
    Call<FenroBexListResponse> getList(@Body FenroBexListRequestDto request);

    /**
     * Retrofit rejects a null id for a path parameter before sending.
     */
    @GET("f-sales/api/secondary-order/{id}")
    Call<FenroBexDetailsResponse> getDetails(@Path("id") Long id);

    @POST("f-sales/api/secondary-order/approve")
    Call<FenroBexApproveResponse> approve(@Body FenroBexApproveRequestDto request);

    /**
     * The PDF comes back as a raw body, which the caller must read and close.
     */
    @GET("f-sales/api/secondary-order/download/{id}")
    Call<ResponseBody> download(@Path("id") Long id);
}
