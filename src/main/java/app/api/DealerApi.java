/*
 * Declares the dealer endpoints: a filtered list, details by id, and add and edit, which post the
 * same DealerDTO and both answer with BaseAddResponse.
 */
package app.api;

import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DealerDetailsResponse;
import com.dalveno.generic.response.DealerListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface DealerApi {
	@POST("dealer/list")
	Call<DealerListResponse> dealerList(@Body SearchCriteriaDTO searchCriteriaDTO);

	/**
	 * Because encoded is true, Retrofit puts the text of the Long into the path as is, with no
	 * further URL encoding.
	 */
	@GET("dealer/{id}")
	Call<DealerDetailsResponse> dealerDetails(@Path(value = "id", encoded = true) Long id);

	@POST("dealer/add")
	Call<BaseAddResponse> addDealer(@Body DealerDTO requestModel);

	@POST("dealer/edit")
	Call<BaseAddResponse> editDealer(@Body DealerDTO requestModel);

}
