package app.api;

import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DrabeNorDetailsResponse;
import com.dalveno.generic.response.DrabeNorListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface DrabeNorApi {
	@POST("drabeNor/list")
	Call<DrabeNorListResponse> drabeNorList(@Body SearchCriteriaDTO searchCriteriaDTO);

	@GET("drabeNor/{id}")
	Call<DrabeNorDetailsResponse> drabeNorDetails(@Path(value = "id", encoded = true) Long id);

	/**
	 * Add and edit post the same DrabeNorDTO; only the path differs, so calling the wrong
	 * method sends the body to the other action.
	 */
	@POST("drabeNor/add")
	Call<BaseAddResponse> addDrabeNor(@Body DrabeNorDTO requestModel);

	@POST("drabeNor/edit")
	Call<BaseAddResponse> editDrabeNor(@Body DrabeNorDTO requestModel);

}
