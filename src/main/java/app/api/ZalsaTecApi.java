/*
 * Declares the single zalsaTec list endpoint, which posts a SearchCriteriaDTO and returns
 * ZalsaTecListResponse.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ZalsaTecListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ZalsaTecApi {
	@POST("zalsaTec/list")
	Call<ZalsaTecListResponse> zalsaTecList(@Body SearchCriteriaDTO searchCriteriaDTO);

}
