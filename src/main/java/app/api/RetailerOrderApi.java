/*
 * Fetches a product summary of retailer orders by posting a SearchCriteriaDTO, and the server
 * answers with a list response.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RetailerOrderProductSummaryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RetailerOrderApi {
    @POST("retailerOrder/productSummary")
    Call<RetailerOrderProductSummaryListResponse> getProductSummary(
            @Body SearchCriteriaDTO searchCriteria
    );
}
