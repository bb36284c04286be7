/*
 * Declares Retrofit calls for customer records: add, edit, fetch by id, approval, image and
 * location updates, a pending retailer count and a paged sync. Add answers with
 * CustomerAddResponse, while edit and the image and location updates answer with BaseAddResponse.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.CustomerAddResponse;
import com.dalveno.generic.response.CustomerDetailsResponse;
import com.dalveno.generic.response.CustomerListResponse;
import com.dalveno.generic.response.PendingRetailerCountResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface for service apis related to customer.
 *
 */
public interface CustomerApi {

    @POST("customer/edit")
    Call<BaseAddResponse> edit(@Body CustomerDTO customer);

    /**
     * encoded is true, so the Long goes into the path as is; a Long yields only digits and an
     * optional minus sign, so nothing needs escaping. A null id makes Retrofit throw when the
     * request is built.
     */
    @GET("customer/{id}")
    Call<CustomerDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);

    @POST("customer/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveDisapprove);

    @GET("customer/pendingRetailerCount")
    Call<PendingRetailerCountResponse> getPendingRetailerCount();

    @POST("customer/updateImage")
    Call<BaseAddResponse> updateImage(@Body CustomerDTO customer);

    /**
     * Retrofit leaves out any query parameter whose argument is null, so a null approveFilter
     * sends only the paging values; for example page 2 of 50 becomes
     * pageNumber=2&recordsPerPage=50.
     */
    @GET("f-party/api/retailer/sync-to-client-app")
    Call<CustomerListResponse> syncToClientApp(
            @Query("pageNumber") Integer pageNumber,
            @Query("recordsPerPage") Integer recordsPerPage,
            @Query("approveFilter") String approveFilter
    );

    @POST("customer/updateLocation")
    Call<BaseAddResponse> updateLocation(@Body CustomerDTO customer);

    @POST("customer/add")
    Call<CustomerAddResponse> add(@Body CustomerDTO customer);

}
