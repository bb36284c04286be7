/*
 * Retrofit calls under customerPayment/: add posts one PaymentDTO and answers a BaseAddResponse,
 * and list posts search criteria and answers a PaymentListResponse.
 */
package app.api;

import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.PaymentListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The customers' payments: added and listed (their day's total is CustomerPaymentTotalApi's). */
public interface CustomerPaymentApi {
    /**
     * Each request carries one payment, and the PaymentDTO is sent as the body as given.
     */
    @POST("customerPayment/add")
    Call<BaseAddResponse> add(@Body PaymentDTO payment);

    @POST("customerPayment/list")
    Call<PaymentListResponse> list(@Body SearchCriteriaDTO searchCriteria);
}
