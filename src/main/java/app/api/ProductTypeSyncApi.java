/*
 * Pages through product types for syncing. The caller passes a page number and page size, and
 * Retrofit leaves out either one if it is null.
 */
package app.api;

import com.dalveno.generic.response.ProductTypeListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProductTypeSyncApi {
    @GET("f-party/api/product-type/sync-to-app")
    Call<ProductTypeListResponse> syncToApp(
            @Query("pageNumber") Long pageNumber,
            @Query("recordsPerPage") Long recordsPerPage
    );
}
