package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BillingOrganizationListForUserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The billing organizations of a user (the first commit names no path: this one is chosen here). */
public interface BillingOrganizationApi {
    @POST("billingOrganization/listForUser")
    Call<BillingOrganizationListForUserResponse> list(@Body SearchCriteriaDTO criteria);
}
