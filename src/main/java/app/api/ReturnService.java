/*
 * Retrofit calls under distributorDalleVik/ list, add and read one entry by id. The others are
 * advice lookups that take search criteria and answer products or serials, with separate calls for
 * the main stock and the return stock.
 */
package app.api;

import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.DalleVikListResponse;
import com.dalveno.generic.response.DistributorDalleVikDetailsResponse;
import com.dalveno.generic.response.ProductAdviceForReturnFromMainStockListResponse;
import com.dalveno.generic.response.ProductAdviceForReturnFromReturnStockListResponse;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.SerialAdviceForReturnFromMainStockResponse;
import com.dalveno.generic.response.SerialAdviceForReturnFromReturnStockListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** A distributor's returns (DalleVik), from its main stock or its return stock. */
public interface ReturnService {

    @POST("distributorDalleVik/list")
    Call<DalleVikListResponse> getList(@Body SearchCriteriaDTO searchCriteria);

    /**
     * Answers a BaseSuccessResponse, not the BaseAddResponse that the add calls of the other APIs
     * answer.
     */
    @POST("distributorDalleVik/add")
    Call<BaseSuccessResponse> submit(@Body DalleVikDTO dalleVik);

    @GET("distributorDalleVik/{id}")
    Call<DistributorDalleVikDetailsResponse> getDetails(@Path("id") Long id);

    /**
     * Main-stock and return-stock advice each come as two calls, one by product and one by serial,
     * and each of the four calls answers its own response type.
     */
    @POST("distributorDalleVik/productAdviceForReturnFromMainStock")
    Call<ProductAdviceForReturnFromMainStockListResponse> getMainStockAdvice(@Body SearchCriteriaDTO searchCriteria);

    @POST("distributorDalleVik/serialAdviceForReturnFromMainStock")
    Call<SerialAdviceForReturnFromMainStockResponse> mainStockSerialAdvice(@Body SearchCriteriaDTO searchCriteria);

    @POST("distributorDalleVik/productAdviceForReturnFromReturnStock")
    Call<ProductAdviceForReturnFromReturnStockListResponse> getReturnStockAdvice(@Body SearchCriteriaDTO searchCriteria);

    @POST("distributorDalleVik/serialAdviceForReturnFromReturnStock")
    Call<SerialAdviceForReturnFromReturnStockListResponse> returnStockSerialAdvice(@Body SearchCriteriaDTO searchCriteria);

    /**
     * Answers the same ProductAndSerialListResponse as ProductSerialService.productAndSerials, but
     * through the return path.
     */
    @POST("distributorDalleVik/findBySerialForDistributorReturn")
    Call<ProductAndSerialListResponse> getProductAndSerialList(@Body SearchCriteriaDTO searchCriteria);
}
