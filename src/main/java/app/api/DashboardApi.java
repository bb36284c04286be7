/*
 * Declares the Retrofit endpoints behind the dashboard counts and summaries, all under the
 * relative dashBoard/ path. Each of the eight methods posts a single SearchCriteriaDTO as the
 * request body and returns a Call typed to its own response class. The filter fields in that DTO
 * therefore decide what each figure covers, and no request is sent until the Call is executed or
 * enqueued.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.AttendanceCountResponse;
import com.dalveno.generic.response.CustomerOrderInvoicePaymentResponse;
import com.dalveno.generic.response.CustomerVisitSummaryResponse;
import com.dalveno.generic.response.DayWiseCustomerOrderResponse;
import com.dalveno.generic.response.DistributorOrderInvoicePaymentResponse;
import com.dalveno.generic.response.DistributorVisitSummaryResponse;
import com.dalveno.generic.response.NewCustomerCountResponse;
import com.dalveno.generic.response.NewDistributorCountResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DashboardApi {
	// The three methods the dashboard3 fetchers call carry the get prefix they call them by.
	@POST("dashBoard/newDistributorCount")
	Call<NewDistributorCountResponse> getNewDistributorCount(@Body SearchCriteriaDTO requestModel);

	@POST("dashBoard/customerVisitSummary")
	Call<CustomerVisitSummaryResponse> customerVisitSummary(@Body SearchCriteriaDTO requestModel);

	@POST("dashBoard/distributorOrderInvoicePayment")
	Call<DistributorOrderInvoicePaymentResponse> distributorOrderInvoicePayment(@Body SearchCriteriaDTO requestModel);

	@POST("dashBoard/distributorVisitSummary")
	Call<DistributorVisitSummaryResponse> getDistributorVisitSummary(@Body SearchCriteriaDTO requestModel);

	/**
	 * The method name and the endpoint path differ here: the call goes to dashBoard/customerOrder,
	 * not to a day-wise path, so search the path string when tracing it to the server.
	 */
	@POST("dashBoard/customerOrder")
	Call<DayWiseCustomerOrderResponse> dayWiseCustomerOrder(@Body SearchCriteriaDTO requestModel);

	@POST("dashBoard/attendanceCount")
	Call<AttendanceCountResponse> attendanceCount(@Body SearchCriteriaDTO requestModel);

	@POST("dashBoard/newCustomerCount")
	Call<NewCustomerCountResponse> getNewCustomerCount(@Body SearchCriteriaDTO requestModel);

	@POST("dashBoard/customerOrderInvoicePayment")
	Call<CustomerOrderInvoicePaymentResponse> customerOrderInvoicePayment(@Body SearchCriteriaDTO requestModel);

}
