package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.InvoiceProductSummaryListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The distributor invoices' product summary (InvoiceSummaryFetch). Not in the first commit; its
 * path is chosen as the other invoice APIs'.
 */
public interface RetailerInvoiceApi {
    @POST("distributorInvoice/productSummary")
    Call<InvoiceProductSummaryListResponse> elvaRixProductSummary(@Body SearchCriteriaDTO searchCriteria);
}
