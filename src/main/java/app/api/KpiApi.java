/*
 * Fetches person-wise monthly KPI figures with a single POST; the filter travels as a
 * SearchCriteriaDTO body rather than as query parameters.
 */
package app.api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PersonWiseMonthlyKpiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for service apis related to kpi.
 *
 */
public interface KpiApi {

	@POST("kpi/personWiseMonthlyKpi")
	Call<PersonWiseMonthlyKpiResponse> getPersonWiseMonthlyKpi(@Body SearchCriteriaDTO searchCriteria);
}
