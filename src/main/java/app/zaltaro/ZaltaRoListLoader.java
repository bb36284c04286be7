/*
 * Loads the tour plan list for one user and an optional date from the FMCG service and passes it
 * to the listener. setDate and setUserId have to precede load(), which falls back to the stored
 * user id when none was set. When the requested date is today and the list is non-empty, the list
 * is saved as JSON in LocalStore under the tour plan key. CurrentRouteRetailerLoader writes that
 * same key, and RoutePlanDateUpdater clears it.
 */
package app.zaltaro;

import android.content.Context;

import app.api.ZaltaRoApi;
import app.cache.CachedValue;
import app.common.ApiClients;
import app.common.UserPrefs;
import app.repository.LocalStore;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.response.ZaltaRoListByUserAndDateResponse;
import com.dalveno.generic.response.ZaltaRoListByUserAndDateResponseData;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

import java.util.Calendar;
import java.util.List;

import exception.ValidationException;

public class ZaltaRoListLoader extends BasePresenter {

    public static Integer requestKey = ZaltaRoListLoader.class.getName().hashCode();
    /**
     * Null sends no date to the service and also disables caching in handleZaltaRoResponse.
     */
    private Calendar date;
    /**
     * Null means the user id from UserPrefs is used.
     */
    private Long userId;

    public ZaltaRoListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }


    private void handleZaltaRoResponse(ZaltaRoListByUserAndDateResponse response) {
        try {
            checkResponse(response);
            ZaltaRoListByUserAndDateResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            List<ZaltaRoDetailDTO> details = data.getContent();
            if (details == null) throw new ValidationException(errorContext, "List");
            Calendar calendar = Calendar.getInstance();
            // Only today's plan is cached
            if (date != null && DateUtils.isSameDay(date, calendar) && CollectionUtils.isNotEmpty(details)) {
                CachedValue cachedValue = new CachedValue();
                String value = new Gson().toJson(details);
                cachedValue.setKey(context.getResources().getString(R.string.tour_plan_date_and_time_key));
                cachedValue.setValue(value);
                // Stamps the entry with the requested date, whereas CurrentRouteRetailerLoader
                // stamps the time of its response.
                cachedValue.setDate(date);
                LocalStore.getInstance(DalveNoApplication.getInstance().getDatabase()).save(cachedValue);
            }
            if (listener != null) {
                listener.onResult(new Result(details, requestKey));
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestKey));
            }
        }
    }

    public void load() {

        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        // An explicit id wins; otherwise the current user's id from preferences is sent.
        dto.setUserId(userId == null ? UserPrefs.getUserId(context) : userId);
        if (date != null) {
            dto.setDate(DateUtils.formatDate(date));
        }
        // Projection limiting the reply to plan id, dates and flags, times, approval, and the
        // nested market and area fields.
        dto.setResponseFields("Id,TourDate,DayName,Market(Id,MarketName,MarketCode,SolnoTo(Id,SolnoToName)),IsHoliday,IsWeekend,StartTime,EndTime,IsApproved");

        ZaltaRoApi api = client.create(ZaltaRoApi.class);
        Call<ZaltaRoListByUserAndDateResponse> call = api.list(dto);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<ZaltaRoListByUserAndDateResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestKey));
                }
            }

            @Override
            public void onSuccess(Response<ZaltaRoListByUserAndDateResponse> response) {
                hideProgress();
                handleZaltaRoResponse(response.body());
            }
        });
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setUserId(Long id) {
        this.userId = id;
    }
}
