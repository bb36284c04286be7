/*
 * Declares the one organization bank account list endpoint, which posts a SearchCriteriaDTO and
 * returns OrganizationBankAccountListResponse.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationBankAccountListResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrganizationBankAccountApi {
	@POST("organizationBankAccount/list")
	Call<OrganizationBankAccountListResponse> organizationBankAccountList(
			@Body SearchCriteriaDTO searchCriteriaDTO);
}
