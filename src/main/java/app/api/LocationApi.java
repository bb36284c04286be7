/*
 * Declares Retrofit calls to record one location point and to list user locations by search
 * criteria.
 */
package app.api;

import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseSwaggerSuccessResponse;
import com.dalveno.generic.response.LocationUserLocationListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to location.
 *
 */
public interface LocationApi {

    /**
     * Both paths are relative, so each resolves against the base URL of the Retrofit instance that
     * created this interface, even though only this one starts with the hrws segment.
     */
    @POST("hrws/api/location/add")
    Call<BaseSwaggerSuccessResponse> add(@Body LocationPointDTO locationPoint);

    @POST("location/userLocationList")
    Call<LocationUserLocationListResponse> listUserLocations(
            @Body SearchCriteriaDTO searchCriteria
    );
}
