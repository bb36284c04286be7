/*
 * Declares one GET under the f-base/api prefix that takes no arguments and returns
 * OrganizationAndroidAppInfoResponse.
 */
package app.api;

import com.dalveno.generic.response.OrganizationAndroidAppInfoResponse;
import retrofit2.Call;
import retrofit2.http.GET;

public interface OrganizationAppInfoApi {
	@GET("f-base/api/organization/android-app-info")
	Call<OrganizationAndroidAppInfoResponse> organizationAndroidAppInfo();
}
