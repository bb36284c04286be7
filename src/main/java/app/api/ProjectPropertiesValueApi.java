/*
 * Lists project property values by posting a SearchCriteriaDTO; Retrofit creates the
 * implementation and returns an unstarted Call.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProjectPropertiesValueListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProjectPropertiesValueApi {
    @POST("projectPropertiesValue/list")
    Call<ProjectPropertiesValueListResponse> list(@Body SearchCriteriaDTO criteria);
}
