package app.api;

import com.dalveno.generic.response.InvoiceTotalOfDayResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The invoices (elvaRix) of the generic client. */
public interface InvoiceApi {
	/** Takes the same Date and MarketIdList query as FenroBexApi.orderTotalOfDay. */
	@GET("elvaRix/invoiceTotalOfDay")
	Call<InvoiceTotalOfDayResponse> getInvoiceTotalOfDay(@Query("Date") String date,
			@Query("MarketIdList") List<Long> marketIdList);
}
