/*
 * Sends a route plan update for a single date to the default service and reports the updated
 * plan's id. After a valid response it deletes the cached tour plan under the key that
 * ZaltaRoListLoader and CurrentRouteRetailerLoader write, so later reads cannot return the old
 * plan. A null request is ignored without any callback. Other failures reach the listener as an
 * ErrorResult under requestKey.
 */
package app.zaltaro;

import android.content.Context;

import app.api.ZaltaRoApi;
import app.common.ApiClients;
import app.repository.LocalStore;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponse;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

public class RoutePlanDateUpdater extends BasePresenter {
    public static Integer requestKey = RoutePlanDateUpdater.class.getName().hashCode();

    public RoutePlanDateUpdater(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The cache entry is removed before the listener runs, so a reload started from the listener
     * finds no stale plan. If validateResponse throws, the cache is left as it was and the
     * listener receives an ErrorResult.
     */
    private void handleUpdateResponse(UpdateRoutePlanForForOneDateResponse response) {
        try {
            validateResponse(response);
            UpdateRoutePlanForForOneDateResponseData data = response.getData();
            // The cached tour plan is stale after an update
            LocalStore.getInstance(DalveNoApplication.getInstance().getDatabase()).remove(context.getResources().getString(R.string.tour_plan_date_and_time_key));
            if (listener != null) {
                listener.onResult(new Result(data.getId(), requestKey));
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestKey));
            }
        }
    }


    public void update(UpdateRoutePlanForOneDateRequestDto updateRoutePlanForOneDate) {
        // Returns silently: no progress is shown, no call is made and the listener is never
        // notified.
        if (updateRoutePlanForOneDate == null) {
            return;
        }
        Retrofit client = ApiClients.createService(context);
        ZaltaRoApi updateDatePlanApi = client.create(ZaltaRoApi.class);
        Call<UpdateRoutePlanForForOneDateResponse> call = updateDatePlanApi.update(updateRoutePlanForOneDate);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<UpdateRoutePlanForForOneDateResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestKey));
                }
            }

            @Override
            public void onSuccess(Response<UpdateRoutePlanForForOneDateResponse> response) {
                hideProgress();
                handleUpdateResponse(response.body());
            }
        });
    }
}
