/*
 * Fetches one person's KPI figures for a calendar month and delivers the list to the listener.
 * Unlike the other presenters, it uses a plain Retrofit Callback instead of ApiCallback and does
 * not track the call. It therefore handles a 401, error bodies and transport failures itself.
 * Every reply other than a 401 funnels into showKpi, which validates the reply and either shows a
 * no-data message or delivers the list. Errors go through showError or showMessage and never
 * produce an ErrorResult, so the listener hears only about a non-empty list.
 */
package app.kpi;

import android.content.Context;

import app.api.KpiApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PersonMonthlyKpiDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PersonWiseMonthlyKpiResponse;
import com.dalveno.generic.response.PersonWiseMonthlyKpiResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;

import java.util.Calendar;
import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

public class PersonKpiPresenter extends BasePresenter {
    public PersonKpiPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name. It tags the list Result, which is the only Result
     * this presenter sends.
     */
    public static Integer requestCode = PersonKpiPresenter.class.getName().hashCode();

    /**
     * Only the year and month of calendar are read; the day and time are ignored.
     */
    public void fetchMonthlyKpi(Calendar calendar, Long userId) {
        Retrofit client = ApiClients.createFmcgService(context);
        KpiApi api = client.create(KpiApi.class);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so a March calendar gives 2 and the request carries 3.
        searchCriteriaDTO.setMonth(calendar.get(Calendar.MONTH) + 1);
        searchCriteriaDTO.setUserId(userId);
        Call<PersonWiseMonthlyKpiResponse> call = api.getPersonWiseMonthlyKpi(searchCriteriaDTO);
        // The call is not passed to track, unlike in the other presenters.
        showProgress();
        call.enqueue(
                new Callback<PersonWiseMonthlyKpiResponse>() {
                    @Override
                    public void onResponse(
                            Call<PersonWiseMonthlyKpiResponse> call,
                            Response<PersonWiseMonthlyKpiResponse> response) {
                        hideProgress();
                        // A 401 is handled before any body check. After a refresh the user sees a
                        // message, but the KPI is not requested again and the listener gets
                        // nothing, so the screen must call fetchMonthlyKpi again.
                        if (response.code() == 401) {
                            // session expired: refresh the token
                            try {
                                TokenManager.refreshToken(context);
                                showMessage(
                                        R.string.dialog_title_error,
                                        R.string.common_refresh_token_updated);
                            } catch (Exception e) {
                                // A failed refresh is only printed. The user sees nothing and no
                                // result is delivered.
                                e.printStackTrace();
                            }
                        } else if (response.isSuccessful() || response.body() != null) {
                            showKpi(response.body());
                        } else {
                            // unsuccessful response: parse the error body
                            try {
                                // Parsed into the same response type, so the server's error
                                // content goes through the same checks and dialogs. Parse failures
                                // show an error dialog, and no result follows.
                                String json = response.errorBody().string();
                                PersonWiseMonthlyKpiResponse errorResponse =
                                        new ObjectMapper()
                                                .readValue(json, PersonWiseMonthlyKpiResponse.class);
                                showKpi(errorResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError(R.string.dialog_title_error, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<PersonWiseMonthlyKpiResponse> call, Throwable t) {
                        hideProgress();
                        // Network or conversion failures show the throwable's message and send no
                        // Result to the listener.
                        showError(R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    /**
     * Turns a parsed KPI reply into one of three outcomes: an error dialog, a no-data message, or
     * the list for the listener.
     */
    private void showKpi(PersonWiseMonthlyKpiResponse response) {
        try {
            checkResponse(response);
            PersonWiseMonthlyKpiResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            List<PersonMonthlyKpiDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException("List");
            } else if (list.size() == 0) {
                showMessage(R.string.dialog_title_success, R.string.kpi_no_data);
            } else {
                if (listener != null) {
                    listener.onResult(new Result(list, requestCode));
                }
            }
        } catch (Exception ex) {
            // Failures are only shown to the user. The listener is not told, unlike in the other
            // presenters, which send an ErrorResult.
            showError(R.string.dialog_title_error, ex.getMessage());
        }
    }
}
