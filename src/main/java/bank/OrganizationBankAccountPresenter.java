/*
 * Loads the active organization bank accounts, optionally narrowed to a distributor and a product
 * line, and passes them to the listener. Callers set the public distributorId and productLineId
 * fields, then call load, which copies them into the search criteria and enqueues the request with
 * the loading indicator shown. handleResponse unwraps the list and, when it is empty, also shows
 * an informational message. Missing data, a missing list, any exception or a transport failure
 * reports an ErrorResult tagged with requestId.
 */
package bank;

import android.content.Context;

import app.api.OrganizationBankAccountApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrganizationBankAccountDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.OrganizationBankAccountListResponse;
import com.dalveno.generic.response.OrganizationBankAccountListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * presenter class for the organization bank-account list
 */
public class OrganizationBankAccountPresenter extends BasePresenter {
    public static Integer requestId = OrganizationBankAccountPresenter.class.getName().hashCode();
    /**
     * Read by load; when null, no distributor criterion is sent.
     */
    public Long distributorId;
    /**
     * Read by load; when null, no product-line criterion is sent.
     */
    public Long productLineId;

    public OrganizationBankAccountPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * handles the {@link OrganizationBankAccountListResponse}
     */
    private void handleResponse(OrganizationBankAccountListResponse response) {
        try {
            checkResponse(response);
            OrganizationBankAccountListResponseData data = response.getData();
            if (data == null) throw new ValidationException(resources, "List");
            List<OrganizationBankAccountDTO> list = data.getContent();
            if (list == null) throw new ValidationException(resources, "Details");
            // An empty list is not an error: the user sees a no-account message under the success
            // title, and the empty list is still delivered to the listener below.
            if (list.size() == 0) {
                showMessage(R.string.dialog_title_success, R.string.payment_no_bank_account);
            }
            if (listener != null) listener.onResult(new Result(list, requestId));
        } catch (Exception e) {
            DialogUtils.showError(
                    context, R.string.dialog_title_error, e.getMessage()
            );
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    /**
     * loads the list of organization bank-accounts from the web-service
     */
    public void load() {
        Retrofit client = ApiClients.createFmcgService(context);
        OrganizationBankAccountApi api = client.create(OrganizationBankAccountApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        if (distributorId != null) {
            searchCriteria.setDistributorId(distributorId);
        }
        if (productLineId != null) {
            searchCriteria.setProductLineId(productLineId);
        }
        // The active flag is set regardless of the other criteria.
        searchCriteria.setActive(true);
        Call<OrganizationBankAccountListResponse> call = api.organizationBankAccountList(searchCriteria);
        showLoading();
        track(call);
        call.enqueue(new ApiCallback<OrganizationBankAccountListResponse>(context) {
            @Override
            public void onSuccess(Response<OrganizationBankAccountListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                // Failures reach the listener without any dialog from this method.
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }
        });
    }
}
