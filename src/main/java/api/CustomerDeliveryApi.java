/*
 * Retrofit calls for one customer delivery challan: getById and cancel put the id in the path, and
 * approve posts the whole challan as the JSON body.
 */
package api;

import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerDeliveryDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Challans delivered to customers: read one, receive it or cancel it. */
public interface CustomerDeliveryApi {
    /**
     * With encoded = true the id goes into the path as is; Retrofit rejects a null id before
     * sending.
     */
    @GET("customerDelivery/{id}")
    Call<CustomerDeliveryDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);

    @POST("customerDelivery/approve")
    Call<BaseApproveResponse> approve(@Body CustomerDeliveryChallanDTO challan);

    @GET("customerDelivery/cancel/{id}")
    Call<BaseApproveResponse> cancel(@Path(value = "id", encoded = true) Long id);
}
