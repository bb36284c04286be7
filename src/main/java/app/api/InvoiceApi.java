package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;
import com.dalveno.generic.response.InvoiceTotalOfDayResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The invoices (elvaRix) of the generic client. The customer (retailer) invoices made from
 * secondary orders are not in the first commit's APIs; their paths (customerInvoice/) are
 * chosen as RetailerToElvaRixApi's.
 */
public interface InvoiceApi {
	/** Takes the same Date and MarketIdList query as FenroBexApi.orderTotalOfDay. */
	@GET("elvaRix/invoiceTotalOfDay")
	Call<InvoiceTotalOfDayResponse> getInvoiceTotalOfDay(@Query("Date") String date,
			@Query("MarketIdList") List<Long> marketIdList);

	/** Invoices the secondary order of this id; answers the new invoice's id. */
	@GET("customerInvoice/createInvoiceFromOrder/{id}")
	Call<BaseAddResponse> createInvoice(@Path("id") Long orderId);

	@POST("customerInvoice/list")
	Call<CustomerInvoiceListResponse> getCustomerInvoiceList(@Body SearchCriteriaDTO searchCriteria);

	@POST("customerInvoice/productSummary")
	Call<InvoiceProductSummaryListResponse> elvaRixProductSummary(@Body SearchCriteriaDTO searchCriteria);
}
