/*
 * Declares two timeline endpoints under hrws/api, for the user timeline and for last locations.
 * Unlike most interfaces here, they post a SwaggerRequestDto rather than a SearchCriteriaDTO.
 */
package app.api;

import com.dalveno.generic.dto.SwaggerRequestDto;
import com.dalveno.generic.response.LastLocationListResponse;
import com.dalveno.generic.response.UserTimeLineResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TimelineApi {
	@POST("hrws/api/timeLine/user-timeline")
	Call<UserTimeLineResponse> userTimeline(@Body SwaggerRequestDto request);

	@POST("hrws/api/timeLine/last-locations")
	Call<LastLocationListResponse> lastLocations(@Body SwaggerRequestDto requestModel);
}
