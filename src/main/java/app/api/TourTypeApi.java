package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TourTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to tour type.
 *
 */
public interface TourTypeApi {

    @POST("tourType/list")
    Call<TourTypeListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
