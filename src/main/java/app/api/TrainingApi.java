package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Trainings, under fmcgws/: the active and the recent ones for the criteria, and one by id. */
public interface TrainingApi {
    @POST("training/listActive")
    Call<TrainingListResponse> listActive(@Body SearchCriteriaDTO criteria);

    @POST("training/listRecent")
    Call<TrainingListResponse> listRecent(@Body SearchCriteriaDTO criteria);

    @GET("training/{id}")
    Call<TrainingDetailsResponse> getDetails(@Path("id") Long id);
}
