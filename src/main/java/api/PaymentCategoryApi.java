/*
 * A single Retrofit call posts search criteria to paymentCategory/list and answers the matching
 * categories in a PaymentCategoryListResponse.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PaymentCategoryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The payment categories (cash, cheque ...). */
public interface PaymentCategoryApi {
    @POST("paymentCategory/list")
    Call<PaymentCategoryListResponse> paymentCategoryList(@Body SearchCriteriaDTO searchCriteria);
}
