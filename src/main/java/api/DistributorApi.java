package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for distributors; the criteria travel as the request body.
 */
public interface DistributorApi {
    @POST("distributor/list")
    Call<DistributorListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
