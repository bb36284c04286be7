package app.api;

import com.dalveno.generic.response.CustomerPaymentTotalOfDayResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The total of the customers' payments of a day. */
public interface CustomerPaymentTotalApi {
	/** A null date, or a null or empty list, omits that parameter. */
	@GET("customerPayment/totalOfDay")
	Call<CustomerPaymentTotalOfDayResponse> getTotalOfDay(@Query("Date") String date,
			@Query("CustomerIdList") List<Long> customerIdList);
}
