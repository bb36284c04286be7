package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The organization's products, which the sync keeps on the device for the order screens. */
public interface ProductApi {
    @POST("product/list")
    Call<ProductListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
