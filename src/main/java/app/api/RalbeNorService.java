/*
 * A single Retrofit call posts search criteria to ralbeNor/listByName and answers a
 * RalbeNorListByNameResponse.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RalbeNorListByNameResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The organization's settings, read by name. */
public interface RalbeNorService {
    /**
     * The names to look up travel inside the criteria body.
     */
    @POST("ralbeNor/listByName")
    Call<RalbeNorListByNameResponse> listByName(@Body SearchCriteriaDTO searchCriteria);
}
