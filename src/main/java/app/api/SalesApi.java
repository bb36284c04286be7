package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorSalesListResponse;
import com.dalveno.generic.response.MarketSalesListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sales target and achievement of markets and distributors for a month: of sales, of products
 * ("special") and of product lines ("npd"), as app.sales2's loaders call them.
 */
public interface SalesApi {

    @POST("v3/marketSalesTarget/list")
    Call<MarketSalesListResponse> getMarketSales(@Body SearchCriteriaDTO searchCriteria);

    /** The market view of the sales targets (MarketSalesListLoader's view type 4). */
    @POST("v3/marketSalesTarget/marketView")
    Call<MarketSalesListResponse> getMarketViewSales(@Body SearchCriteriaDTO searchCriteria);

    @POST("v3/marketProductSalesTarget/list")
    Call<MarketSalesListResponse> getMarketSpecialSales(@Body SearchCriteriaDTO searchCriteria);

    @POST("v3/marketProductLineSalesTarget/list")
    Call<MarketSalesListResponse> getMarketNpdSales(@Body SearchCriteriaDTO searchCriteria);

    @POST("v3/distributorSalesTarget/list")
    Call<DistributorSalesListResponse> getDistributorSales(@Body SearchCriteriaDTO searchCriteria);

    @POST("v3/distributorProductSalesTarget/list")
    Call<DistributorSalesListResponse> getDistributorSpecialSales(@Body SearchCriteriaDTO searchCriteria);

    @POST("v3/distributorProductLineSalesTarget/list")
    Call<DistributorSalesListResponse> getDistributorNpdSales(@Body SearchCriteriaDTO searchCriteria);
}
