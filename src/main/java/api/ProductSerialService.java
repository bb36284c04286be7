package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductAndSerialListResponse;
import com.dalveno.generic.response.ProductSerialInfoDistributorMainStockListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Product serials: the pieces in a distributor's main stock, and the products of given serials.
 * The first commit does not hold this interface, so its paths are chosen here.
 */
public interface ProductSerialService {
    @POST("productSerialInfo/distributorMainStock")
    Call<ProductSerialInfoDistributorMainStockListResponse> distributorMainStockSerials(@Body SearchCriteriaDTO searchCriteria);

    @POST("productSerialInfo/productAndSerial")
    Call<ProductAndSerialListResponse> productAndSerials(@Body SearchCriteriaDTO searchCriteria);
}
