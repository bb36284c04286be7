/*
 * Loads market product target achievement rows for one month through the
 * secondaryTargetAchievement endpoint and hands the content list to the ResultListener under
 * requestCode. An optional MarketFilter from setFilter provides year, month, solnoTo id and
 * market. load maps it into a SearchCriteriaDTO and enqueues the call, and handleListResponse
 * checks the body before delivery.
 */
package velviren;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MarketProductTargetAchievementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductTargetListResponse;
import com.dalveno.generic.response.MarketProductTargetListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import api.target.ProductTargetApi;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.filter.MarketFilter;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class MarketProductTargetSummaryLoader extends BasePresenter {
    /**
     * Derived from the hashCode of the fully qualified class name, so it is constant per class and
     * comes from a different name than the list and page loaders' codes.
     */
    public static Integer requestCode = MarketProductTargetSummaryLoader.class.getName().hashCode();

    /**
     * If setFilter was never called this stays null, and load posts criteria with nothing set.
     */
    private MarketFilter filter;

    private void handleListResponse(MarketProductTargetListResponse response) {
        try {
            checkResponse(response);
            MarketProductTargetListResponseData data = response.getData();
            if (data == null) throw new ValidationException(resources, "Data");
            List<MarketProductTargetAchievementDTO> list = data.getContent();
            // A null list raises the validation error, but an empty list is passed on as a valid
            // result.
            if (list == null) throw new ValidationException(resources, "List");
            if (listener != null) listener.onResult(new Result(list, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public MarketProductTargetSummaryLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void load() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        if (filter != null) {
            // A non-null filter needs a non-null date, since year and month are both read from it
            // unchecked.
            dto.setYear(filter.getDate().get(Calendar.YEAR));
            // Calendar counts months from zero, so the +1 maps them to 1 through 12; a January
            // date reads 0 and is sent as 1.
            dto.setMonth(filter.getDate().get(Calendar.MONTH) + 1);
            if (filter.getSolnoTo() != null)
                dto.setSolnoToId(filter.getSolnoTo().getId());
            if (filter.getMarket() != null)
                dto.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
        }
        Call<MarketProductTargetListResponse> call =
                apiClient.create(ProductTargetApi.class).secondaryTargetAchievement(dto);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<MarketProductTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                // A failed call gives the listener only an ErrorResult here, with no dialog from
                // this class.
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<MarketProductTargetListResponse> response) {
                hideLoading();
                handleListResponse(response.body());
            }
        });
    }

    public void setFilter(MarketFilter filter) {
        this.filter = filter;
    }
}
