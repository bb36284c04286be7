package app.api;

import com.dalveno.generic.dto.MimeLixDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.MimeLixDetailsResponse;
import com.dalveno.generic.response.MimeLixListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface MimeLixApi {
	@POST("mimeLix/list")
	Call<MimeLixListResponse> mimeLixList(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("mimeLix/{id}")
	Call<MimeLixDetailsResponse> mimeLixDetails(@Path(value = "id", encoded = true) Long id);

	/**
	 * The three add endpoints take the same MimeLixDTO; only the path differs between
	 * project, distributor and retailer.
	 */
	@POST("mimeLix/project/add")
	Call<BaseAddResponse> addProjectMimeLix(@Body MimeLixDTO requestModel);

	@POST("mimeLix/distributor/add")
	Call<BaseAddResponse> addDistributorMimeLix(@Body MimeLixDTO requestModel);

	@POST("mimeLix/retailer/add")
	Call<BaseAddResponse> addRetailerMimeLix(@Body MimeLixDTO requestModel);

	/**
	 * Approval posts the full MimeLixDTO, not an ApproveDisapproveDTO as the other
	 * approve calls do.
	 */
	@POST("mimeLix/approve")
	Call<BaseApproveResponse> approveMimeLix(@Body MimeLixDTO requestModel);

}
