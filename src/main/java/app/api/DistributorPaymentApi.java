/*
 * Retrofit calls under distributorPayment/: list answers the same PaymentListResponse type as
 * CustomerPaymentApi.list, and approve answers a BaseApproveResponse.
 */
package app.api;

import com.dalveno.generic.dto.DistributorPaymentApproveWithDepositAccountDto;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.PaymentListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The distributors' payments: listed, and approved into the account they were deposited to. */
public interface DistributorPaymentApi {
    @POST("distributorPayment/list")
    Call<PaymentListResponse> list(@Body SearchCriteriaDTO searchCriteria);

    /**
     * The approval and its deposit account travel together in one body.
     */
    @POST("distributorPayment/approve")
    Call<BaseApproveResponse> approve(@Body DistributorPaymentApproveWithDepositAccountDto approveDto);
}
