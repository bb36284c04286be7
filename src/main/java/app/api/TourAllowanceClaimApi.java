/*
 * Retrofit calls under tourAllowanceClaim/: list posts search criteria, add posts a new claim and
 * answers a BaseAddResponse, and approve posts an ApproveDisapproveDTO and answers a
 * BaseApproveResponse.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourAllowanceClaimDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.TourAllowanceClaimListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to tour allowance claim.
 *
 */
public interface TourAllowanceClaimApi {

    /**
     * The criteria travel as the JSON body, so any filtering is whatever they carry.
     */
    @POST("tourAllowanceClaim/list")
    Call<TourAllowanceClaimListResponse> list(@Body SearchCriteriaDTO searchCriteria);

    @POST("tourAllowanceClaim/add")
    Call<BaseAddResponse> add(@Body TourAllowanceClaimDTO tourAllowanceClaim);

    /**
     * Takes the same ApproveDisapproveDTO body as EngagementApi.approve.
     */
    @POST("tourAllowanceClaim/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveDisapprove);
}
