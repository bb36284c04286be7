package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LeaveTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to leave type.
 *
 */
public interface LeaveTypeApi {

    /**
     * Listing posts search criteria as the body; a null body makes Retrofit throw.
     */
    @POST("leaveType/list")
    Call<LeaveTypeListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
