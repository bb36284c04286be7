/*
 * Declares one GET that takes no arguments and returns the solnoTo hierarchy as a
 * SolnoToListResponse.
 */
package app.api;

import com.dalveno.generic.response.SolnoToListResponse;
import retrofit2.Call;
import retrofit2.http.GET;

public interface SolnoToApi {
	@GET("solnoTo/getSolnoToHierarchy")
	Call<SolnoToListResponse> solnoToHierarchy();
}
