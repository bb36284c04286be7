/*
 * Declares the HTTP calls for brareZa records that Retrofit turns into requests: listing by search
 * criteria, adding, editing, and fetching details by project id. Each method returns an unstarted
 * Call that the caller must execute or enqueue.
 */
package app.api;

import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BrareZaDetailsResponse;
import com.dalveno.generic.response.BrareZaListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BrareZaApi {
    @POST("brareZa/list")
    Call<BrareZaListResponse> list(@Body SearchCriteriaDTO criteria);

    @POST("brareZa/edit")
    Call<BaseAddResponse> edit(@Body BrareZaDTO brareZa);

    @POST("brareZa/add")
    Call<BaseAddResponse> add(@Body BrareZaDTO brareZa);

    /**
     * The id is put into the path without URL encoding, and a null id makes Retrofit throw when it
     * builds the request.
     */
    @GET("brareZa/project/{id}")
    Call<BrareZaDetailsResponse> getByProjectId(@Path(value = "id", encoded = true) Long id);
}
