package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CurrentStockOfProductsListResponse;
import com.dalveno.generic.response.DistributorReturnStockListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** A distributor's stock: what its main stock and its return stock hold of each product. */
public interface StockApi {

    @POST("currentStockOfProducts/list")
    Call<CurrentStockOfProductsListResponse> getStock(@Body SearchCriteriaDTO searchCriteria);

    @POST("distributorReturnStock/list")
    Call<DistributorReturnStockListResponse> getReturnStock(@Body SearchCriteriaDTO searchCriteria);
}
