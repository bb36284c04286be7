package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CampaignListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Campaigns: all or the active ones, of the organization or only those the user may run. */
public interface CampaignApi {
    @POST("campaign/list")
    Call<CampaignListResponse> list(@Body SearchCriteriaDTO searchCriteria);

    @POST("campaign/listActive")
    Call<CampaignListResponse> listActive(@Body SearchCriteriaDTO searchCriteria);

    @POST("campaign/listOwn")
    Call<CampaignListResponse> listOwn(@Body SearchCriteriaDTO searchCriteria);

    @POST("campaign/listOwnActive")
    Call<CampaignListResponse> listOwnActive(@Body SearchCriteriaDTO searchCriteria);
}
