package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CreditOptionListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The credit terms an order can be placed on. */
public interface CreditOptionApi {
    @POST("creditOption/listActive")
    Call<CreditOptionListResponse> getActive(@Body SearchCriteriaDTO searchCriteria);
}
