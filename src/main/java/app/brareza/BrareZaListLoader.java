/*
 * Loads the list of BrareZaDTO records, optionally limited to a date range, and hands it to the
 * ResultListener. setDateRange stores the filter and each later load reads it, so it must be set
 * before load to take effect. load builds a SearchCriteriaDTO with dates and a field selection,
 * shows progress and enqueues the list call. The callback routes the body through handleResponse
 * or reports an ErrorResult. handleResponse emits the list, or shows an error dialog and emits an
 * ErrorResult.
 */
package app.brareza;

import android.content.Context;

import app.api.BrareZaApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BrareZaListResponse;
import com.dalveno.generic.response.BrareZaListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.List;

import app.filter.DateRangeFilter;

import app.common.ApiClients;
import exception.ValidationException;
import util.DialogUtils;

/**
 * Loads the list of project demands
 */
public class BrareZaListLoader extends BasePresenter {

    /**
     * Hash of this class's full name, used to tag every Result this loader sends so a listener can
     * tell it apart.
     */
    public static Integer requestCode =
        BrareZaListLoader.class.getName().hashCode();

    /**
     * Kept between loads until replaced; while it is null, no date bounds are sent.
     */
    private DateRangeFilter dateRange;

    public BrareZaListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * This method contains the payload logic
     *
     * @param brareZaListResponse - data from server
     */
    private void handleResponse(
        BrareZaListResponse brareZaListResponse
    ) {
        try {
            checkResponse(brareZaListResponse);
            BrareZaListResponseData data =
                brareZaListResponse.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            // An empty list is passed on as a normal result; only a missing list counts as an
            // error.
            List<BrareZaDTO> list = data.getContent();
            if (list == null) {
                throw new ValidationException(appContext, "List");
            }
            if (listener != null) {
                listener.onResult(new Result(list, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(
                context,
                R.string.dialog_title_error,
                e.getMessage()
            );
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }

    /**
     * Method to load the data
     */
    public void load() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Both bounds are set together from the filter and formatted as strings; without a filter
        // the criteria carries neither date.
        if (dateRange != null) {
            searchCriteria.setFromDate(DateUtils.formatDate(dateRange.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatDate(dateRange.getToDate()));
        }
        // Names the fields the server is asked to return, with nested lists for sub-objects; the
        // concatenation yields
        // Id,Project(Id,Name,Code),ExpectedDate,CreatedAt,CreatedBy(Id,UserName).
        String responseFields =
        "Id," +
        "Project(Id,Name,Code)," +
        "ExpectedDate," +
        "CreatedAt," +
        "CreatedBy(Id,UserName)";
        searchCriteria.setResponseFields(responseFields);
        Call<BrareZaListResponse> call =
            client
                .create(BrareZaApi.class)
                .list(searchCriteria);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BrareZaListResponse>(context) {
            @Override
            public void onSuccess(Response<BrareZaListResponse> response) {
                // Progress is hidden before handleResponse so it does not stay up behind an error
                // dialog or the listener's work.
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed call reports only an ErrorResult, without the dialog that
                // handleResponse shows.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }
        });
    }

    /**
     * Sets the date range
     *
     * @param dateRange - DateRangeFilter
     */
    public void setDateRange(DateRangeFilter dateRange) {
        this.dateRange = dateRange;
    }
}
