package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import com.dalveno.generic.response.PrimaryOrderListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Primary (distributor) orders: preview an order before it is placed (the server works out its
 * totals), save it as a draft, submit it, and list, read, approve or delete placed ones.
 */
public interface PrimaryOrderApi {
    @POST("primaryOrder/preview")
    Call<PrimaryOrderDetailsResponse> fetchPrimaryOrderDetails(@Body PrimaryOrderDTO primaryOrder);

    @POST("primaryOrder/save")
    Call<BaseAddResponse> savePrimaryOrder(@Body PrimaryOrderDTO primaryOrder);

    @POST("primaryOrder/add")
    Call<BaseAddResponse> submitPrimaryOrder(@Body PrimaryOrderDTO primaryOrder);

    @POST("primaryOrder/list")
    Call<PrimaryOrderListResponse> listPrimaryOrders(@Body SearchCriteriaDTO searchCriteria);

    /** The first commit names no path for it: chosen beside fenroBex/productSummary. */
    @POST("primaryOrder/productSummary")
    Call<OrderProductSummaryListResponse> primaryOrderProductSummary(@Body SearchCriteriaDTO searchCriteria);

    @GET("primaryOrder/{id}")
    Call<PrimaryOrderDetailsResponse> getPrimaryOrderDetails(@Path(value = "id", encoded = true) Long id);

    @POST("primaryOrder/approve")
    Call<OrderApproveResponse> approvePrimaryOrder(@Body ApproveDisapproveDTO requestModel);

    @GET("primaryOrder/delete/{id}")
    Call<BaseAddResponse> deletePrimaryOrder(@Path(value = "id", encoded = true) Long id);
}
