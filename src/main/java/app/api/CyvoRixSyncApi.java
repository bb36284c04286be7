/*
 * Fetches the whole cyvoRix list with one GET that takes no arguments and no paging.
 */
package app.api;

import com.dalveno.generic.response.CyvoRixListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CyvoRixSyncApi {
    @GET("f-party/api/project-consultant/sync-to-app")
    Call<CyvoRixListResponse> syncToApp();
}
