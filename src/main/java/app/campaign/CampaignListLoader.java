/*
 * Loads campaigns from the default service through one of four list endpoints chosen by the
 * ownOnly and activeOnly flags, optionally narrowed to a product id. The builder-style setters
 * must run before load(), because load() reads the fields only when it builds the request. The
 * asynchronous callback handles 401 by refreshing the token. Otherwise it passes either the body
 * or the error body, parsed with Jackson, to handleCampaignResponse. That method checks the
 * payload and hands a non-empty list to the listener, shows a no-data message for an empty one,
 * and shows an error dialog for anything else.
 */
package app.campaign;

import android.content.Context;

import app.api.CampaignApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CampaignListResponse;
import com.dalveno.generic.response.CampaignListResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import java.util.List;

import exception.ValidationException;

public class CampaignListLoader extends BasePresenter {

    /**
     * Hash of the class name, attached to every Result so a shared listener can tell this loader's
     * answers from those of other presenters.
     */
    public static Integer requestKey = CampaignListLoader.class.getName().hashCode();
    /**
     * Together with activeOnly, selects the endpoint in load(); both default to false, which
     * selects the plain list call.
     */
    private boolean ownOnly;
    private boolean activeOnly;
    /**
     * Copied into the search criteria as given; null is passed through unchanged.
     */
    private Long productId;

    public CampaignListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }


    /**
     * Validation failures and any other exception end in an error dialog with the exception
     * message, and the listener receives nothing in that case. An empty list shows a
     * success-titled "no data" message instead of calling the listener.
     */
    private void handleCampaignResponse(CampaignListResponse response) {
        try {
            checkResponse(response);
            CampaignListResponseData data = response.getData();
            if (data == null) throw new ValidationException("Data");
            List<CampaignDTO> campaignList = data.getContent();
            if (campaignList == null) throw new ValidationException("Campaign List");
            if (campaignList.size() == 0) {
                showMessage(R.string.dialog_title_success, R.string.common_no_data);
            } else if (listener != null) {
                listener.onResult(new Result(campaignList, requestKey));
            }
        } catch (Exception ex) {
            showErrorMessage(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void load() {
        Retrofit client = ApiClients.createDefaultService(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        // The active flag is always true in the criteria; activeOnly does not touch it and only
        // picks between the active and non-active endpoints.
        searchCriteriaDTO.setActive(true);
        searchCriteriaDTO.setProductId(productId);
        CampaignApi campaignApi = client.create(CampaignApi.class);
        Call<CampaignListResponse> call;
        // Mapping: own+active → listOwnActive, own only → listOwn, active only → listActive,
        // neither → list.
        if (ownOnly) {
            if (activeOnly)
                call = campaignApi.listOwnActive(searchCriteriaDTO);
            else
                call = campaignApi.listOwn(searchCriteriaDTO);
        } else {
            if (activeOnly)
                call = campaignApi.listActive(searchCriteriaDTO);
            else
                call = campaignApi.list(searchCriteriaDTO);
        }
        showProgress();
        if (call == null) return;
        call.enqueue(new Callback<CampaignListResponse>() {
            @Override
            public void onResponse(Call<CampaignListResponse> call, Response<CampaignListResponse> response) {
                hideProgress();
                try {
                    // A 401 refreshes the token and tells the user; the request is not repeated
                    // here and the listener is not called.
                    if (response.code() == 401) {
                        TokenManager.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || (response.body() != null)) {
                        handleCampaignResponse(response.body());
                    } else {
                        // Error responses still carry a campaign list payload in the error body
                        String errorBody = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        CampaignListResponse campaignListResponse = mapper.readValue(errorBody, CampaignListResponse.class);
                        handleCampaignResponse(campaignListResponse);
                    }
                } catch (Exception e) {
                    // Exceptions here, including an error body that fails to parse, are printed
                    // and shown in an error dialog.
                    e.printStackTrace();
                    showErrorMessage(R.string.dialog_title_error, e.getMessage());
                }
            }

            // Transport-level failures such as no connection land here; the dialog shows the
            // throwable's message.
            @Override
            public void onFailure(Call<CampaignListResponse> call, Throwable t) {
                hideProgress();
                showErrorMessage(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Returns this so calls chain, e.g. setOwnOnly(true).setActiveOnly(true) followed by load()
     * uses listOwnActive.
     */
    public CampaignListLoader setOwnOnly(boolean ownOnly) {
        this.ownOnly = ownOnly;
        return this;
    }

    public CampaignListLoader setActiveOnly(boolean activeOnly) {
        this.activeOnly = activeOnly;
        return this;
    }

    public CampaignListLoader setProductId(Long productId) {
        this.productId = productId;
        return this;
    }
}
