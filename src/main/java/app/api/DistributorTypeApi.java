/*
 * Lists distributor types by posting a SearchCriteriaDTO. The method is named getDistributorTypes,
 * though the path ends in list.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DistributorTypeApi {
    @POST("distributorType/list")
    Call<DistributorTypeListResponse> getDistributorTypes(@Body SearchCriteriaDTO searchCriteria);
}
