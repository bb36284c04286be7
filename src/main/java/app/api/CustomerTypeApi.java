package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CustomerTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to customer type.
 *
 */
public interface CustomerTypeApi {

    /**
     * Retrofit rejects a null criteria body before sending; listing is a POST.
     */
    @POST("customerType/list")
    Call<CustomerTypeListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
