/*
 * Declares Retrofit calls for income records: a paged list, its matching total, and adding a new
 * income. The list and total calls take the same five query parameters, so a screen can send
 * identical filters to both and get rows and a total for the same range.
 */
package app.api;

import com.dalveno.generic.dto.NewIncomeRequestDto;
import com.dalveno.generic.response.IncomeListResponse;
import com.dalveno.generic.response.IncomeListTotalResponse;
import com.dalveno.generic.response.NewIncomeAddResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IncomeApi {
    /**
     * The dates are sent as plain strings, so the caller formats them. Retrofit leaves any null
     * argument out of the query string.
     */
    @GET("f-service-income/api/income/list/total")
    Call<IncomeListTotalResponse> getTotal(
            @Query("pageNumber") Long pageNumber,
            @Query("recordsPerPage") Long recordsPerPage,
            @Query("distributorId") Long distributorId,
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate
    );

    @POST("f-service-income/api/income/new-income")
    Call<NewIncomeAddResponse> addNewIncome(@Body NewIncomeRequestDto newIncome);

    /**
     * Takes the same parameters as getTotal; for example page 1 of 20 for distributor 5 becomes
     * pageNumber=1&recordsPerPage=20&distributorId=5, plus any dates that are not null.
     */
    @GET("f-service-income/api/income/list")
    Call<IncomeListResponse> list(
            @Query("pageNumber") Long pageNumber,
            @Query("recordsPerPage") Long recordsPerPage,
            @Query("distributorId") Long distributorId,
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate
    );
}
