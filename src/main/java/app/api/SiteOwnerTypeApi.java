/*
 * Declares one GET under the f-party/api prefix that takes no arguments and returns
 * SiteOwnerTypeListResponse from the project-owner-type path.
 */
package app.api;

import com.dalveno.generic.response.SiteOwnerTypeListResponse;
import retrofit2.Call;
import retrofit2.http.GET;

public interface SiteOwnerTypeApi {
	@GET("f-party/api/project-owner-type/get-all-active")
	Call<SiteOwnerTypeListResponse> activeSiteOwnerTypes();
}
