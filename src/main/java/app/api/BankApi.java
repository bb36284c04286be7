package app.api;

import com.dalveno.generic.response.BankListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/** The banks a payment may be drawn on. */
public interface BankApi {
    @GET("bank/list")
    Call<BankListResponse> getBankList();
}
