/*
 * Declares Retrofit calls for project engagements: list by criteria, fetch by id, approve with an
 * ApproveDisapproveDTO, and add with an EngagementDTO. Approval posts its own DTO rather than the
 * engagement, so only the fields that DTO carries reach the server.
 */
package app.api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.ProjectEngagementListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for service apis related to project engagement.
 *
 */
public interface ProjectEngagementApi {

	@POST("projectEngagement/list")
	Call<ProjectEngagementListResponse> list(@Body SearchCriteriaDTO searchCriteria);

	/**
	 * The id goes into the path unencoded; a null id makes Retrofit throw when the request is
	 * built.
	 */
	@GET("projectEngagement/{id}")
	Call<EngagementDetailsResponse> getById(@Path(value = "id", encoded = true) Long id);

	@POST("projectEngagement/approve")
	Call<BaseApproveResponse> approve(@Body ApproveDisapproveDTO approveDisapprove);

	@POST("projectEngagement/add")
	Call<BaseAddResponse> add(@Body EngagementDTO engagement);

}
