package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.UserLeaveListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to user leave.
 *
 */
public interface LeaveApi {

    @POST("userLeave/list")
    Call<UserLeaveListResponse> list(@Body SearchCriteriaDTO searchCriteria);

    @POST("userLeave/add")
    Call<BaseAddResponse> addLeave(@Body UserLeaveDTO userLeave);

    /**
     * Sets the leave's status (APPROVED or REJECTED) by its id.
     */
    @POST("userLeave/approve")
    Call<BaseAddResponse> approve(@Body UserLeaveDTO userLeave);
}
