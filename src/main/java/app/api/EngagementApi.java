/*
 * Retrofit calls under engagement/: add and approve post a DTO, list posts search criteria, and
 * details reads one engagement by its id.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.DistributorEngagementListResponse;
import com.dalveno.generic.response.EngagementDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The visits (engagements) to customers and distributors. */
public interface EngagementApi {
    @POST("engagement/add")
    Call<BaseAddResponse> add(@Body EngagementDTO engagement);

    @POST("engagement/list")
    Call<DistributorEngagementListResponse> list(@Body SearchCriteriaDTO searchCriteria);

    @GET("engagement/{id}")
    Call<EngagementDetailsResponse> details(@Path("id") Long id);

    /**
     * The body is the same ApproveDisapproveDTO type that TourAllowanceClaimApi.approve takes.
     */
    @POST("engagement/approve")
    Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveDisapprove);
}
