package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductLineListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The product lines, listed by criteria (active ones by default). */
public interface ProductLineApi {
    @POST("productLine/list")
    Call<ProductLineListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
