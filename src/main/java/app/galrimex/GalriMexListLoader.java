/*
 * Fetches the list of active GalriMex records, narrowed by an optional GalriMexFilter, and passes
 * the response data to the ResultListener. setFilter stores the filter, and load reads it only
 * while building the SearchCriteriaDTO, so the filter must be set before load is called. The
 * callback then hides progress, and handleListResponse checks the body before delivering it. Every
 * Result carries requestKey.
 */
package app.galrimex;

import android.content.Context;

import app.api.GalriMexApi;

import app.common.ApiClients;

import app.filter.GalriMexFilter;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.GalriMexListResponse;
import com.dalveno.generic.response.GalriMexListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

import exception.ValidationException;

import java.util.Collections;

/**
 * List the available Dealer Orders
 */
public class GalriMexListLoader extends BasePresenter {
    public static Integer requestKey = GalriMexListLoader.class.getName().hashCode();

    /**
     * Null until setFilter is called. A null filter makes load send criteria with only the active
     * flag set.
     */
    private GalriMexFilter filter;

    public GalriMexListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The whole data object goes to the listener, not only its content list. An empty content list
     * is accepted; only a null list fails, with "Details". An exception thrown by the listener is
     * also caught here, giving a dialog and a second callback with an ErrorResult.
     */
    private void handleListResponse(GalriMexListResponse response) {
        try {
            checkResponse(response);
            GalriMexListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorSource, "Data");
            }
            if (data.getContent() == null) {
                throw new ValidationException(errorSource, "Details");
            }
            if (listener != null) {
                Result result = new Result(data, requestKey);
                listener.onResult(result);
            }
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                Result result = new Result(new ErrorResult(), requestKey);
                listener.onResult(result);
            }
        }
    }

    public void load() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        GalriMexApi galriMexApi = apiClient.create(GalriMexApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Active is set on every request, with or without a filter.
        searchCriteria.setActive(Boolean.TRUE);
        if (filter != null) {
            // Distributor, dealer and market ids are copied only when those objects are present.
            // The dates, approve filter, order type and completion flag are copied as they are,
            // even when null.
            if (filter.getDistributor() != null)
                searchCriteria.setDistributorId(filter.getDistributor().getId());
            if (filter.getDealer() != null) searchCriteria.setDealerId(filter.getDealer().getId());
            searchCriteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatDate(filter.getToDate()));
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            searchCriteria.setOrderType(filter.getOrderType());
            searchCriteria.setIsComplete(filter.getIsComplete());
            if (filter.getMarket() != null)
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            searchCriteria.setPaymentType(CollectionUtils.toPaymentType(filter.getPaymentType()));
        }
        Call<GalriMexListResponse> apiCall = galriMexApi.galriMexList(searchCriteria);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<GalriMexListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestKey);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<GalriMexListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }

    public void setFilter(GalriMexFilter filter) {
        this.filter = filter;
    }
}
