/*
 * Fetches all active project statuses with a single GET that takes no arguments.
 */
package app.api;

import com.dalveno.generic.response.ProjectStatusListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProjectStatusApi {
    @GET("f-party/api/project-status/get-all-active")
    Call<ProjectStatusListResponse> getAllActive();
}
