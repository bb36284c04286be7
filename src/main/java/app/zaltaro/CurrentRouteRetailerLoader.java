/*
 * Fetches the current route with per-market retailer counts from the default service, with no
 * request parameters. On a valid response, a non-empty list is converted to tour-plan details and
 * written to LocalStore as JSON, stamped with the current time. The untouched original list then
 * goes to the listener. Every failure ends as an error dialog, an ErrorResult, or both.
 * RoutePlanDateUpdater removes this cache entry after a plan update.
 */
package app.zaltaro;

import android.content.Context;

import app.api.ZaltaRoApi;
import app.cache.CachedValue;
import app.common.ApiClients;
import app.repository.LocalStore;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.MyCurrentSecRoutPlanWithCountDto;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponse;
import com.dalveno.generic.response.CurrentRouteWithRetailerCountResponseData;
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
import util.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import exception.ValidationException;

/**
 * Loads the current route with retailer counts. It also caches the route as tour plan details,
 * under the same key that ZaltaRoListLoader writes.
 */
public class CurrentRouteRetailerLoader extends BasePresenter {

    public static Integer requestKey = CurrentRouteRetailerLoader.class.getName().hashCode();

    public CurrentRouteRetailerLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Both the missing-data case and the missing-list case report the "Data" label. An empty list
     * skips the cache write, so any earlier cached plan stays, but the listener still receives the
     * empty list.
     */
    private void handleRouteResponse(CurrentRouteWithRetailerCountResponse response) {
        try {
            validateResponse(response);
            CurrentRouteWithRetailerCountResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            List<MyCurrentSecRoutPlanWithCountDto> details = data.getList();
            if (details == null) throw new ValidationException(errorContext, "Data");
            if (CollectionUtils.isNotEmpty(details)) {
                // The cache timestamp is the moment of the response, not a plan date.
                Calendar calendar = Calendar.getInstance();
                CachedValue cachedValue = new CachedValue();
                // Converted to ZaltaRoDetailDTO so the cached JSON has the same shape as the
                // value ZaltaRoListLoader stores under this key.
                String value = new Gson().toJson(toZaltaRoDetails(details));
                cachedValue.setKey(context.getResources().getString(R.string.tour_plan_date_and_time_key));
                cachedValue.setValue(value);
                cachedValue.setDate(calendar);
                // The save runs before the listener is called, so code reacting to the result can
                // already read the cached value.
                LocalStore.getInstance(DalveNoApplication.getInstance().getDatabase()).save(cachedValue);
            }
            if (listener != null) {
                // Listeners get the server DTOs, not the converted ZaltaRoDetailDTO list that was
                // cached.
                listener.onResult(new Result(details, requestKey));
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestKey));
            }
        }
    }

    /**
     * Builds one detail per plan, keeping order: retailerCount becomes customerCount, and market
     * id and name become marketName. The nested area's id, name and levelRank become id,
     * solnoToName and rank. A null market or nested area is left unset instead of failing. For
     * example, three plans where one has no market give three details, one with a null market.
     * Null or empty input gives an empty list.
     */
    private List<ZaltaRoDetailDTO> toZaltaRoDetails(List<MyCurrentSecRoutPlanWithCountDto> list) {
        List<ZaltaRoDetailDTO> details = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (MyCurrentSecRoutPlanWithCountDto rPlan : list) {
                ZaltaRoDetailDTO zaltaRo = new ZaltaRoDetailDTO();
                zaltaRo.setCustomerCount(rPlan.getRetailerCount());
                if (rPlan.getMarket() != null) {
                    MarketDTO market = new MarketDTO();
                    market.setId(rPlan.getMarket().getId());
                    market.setMarketName(rPlan.getMarket().getName());
                    if (rPlan.getMarket().getSolnoTo() != null) {
                        SolnoToDTO solnoTo = new SolnoToDTO();
                        solnoTo.setId(rPlan.getMarket().getSolnoTo().getId());
                        solnoTo.setSolnoToName(rPlan.getMarket().getSolnoTo().getName());
                        solnoTo.setRank(rPlan.getMarket().getSolnoTo().getLevelRank());
                        market.setSolnoTo(solnoTo);
                    }
                    zaltaRo.setMarket(market);
                }
                details.add(zaltaRo);
            }
        }
        return details;
    }

    public void load() {

        // Uses createService, not the createFmcgService factory that most sibling loaders use.
        Retrofit client = ApiClients.createService(context);
        ZaltaRoApi api = client.create(ZaltaRoApi.class);
        Call<CurrentRouteWithRetailerCountResponse> call = api.currentRoute();
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<CurrentRouteWithRetailerCountResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestKey));
                }
            }

            @Override
            public void onSuccess(Response<CurrentRouteWithRetailerCountResponse> response) {
                hideProgress();
                handleRouteResponse(response.body());
            }
        });
    }
}
