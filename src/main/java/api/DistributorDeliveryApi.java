/*
 * Retrofit calls for one distributor delivery challan under distributorDelivery/: reading and
 * cancelling take the id in the path, and approving sends the challan in the body.
 */
package api;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorDeliveryDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Challans delivered to distributors: read one, receive it or cancel it. */
public interface DistributorDeliveryApi {
    @GET("distributorDelivery/{id}")
    Call<DistributorDeliveryDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);

    /**
     * Approving shares its BaseApproveResponse type with cancel.
     */
    @POST("distributorDelivery/approve")
    Call<BaseApproveResponse> approve(@Body DistributorDeliveryChallanDTO challan);

    @GET("distributorDelivery/cancel/{id}")
    Call<BaseApproveResponse> cancel(@Path(value = "id", encoded = true) Long id);
}
