/*
 * Loads the FenroBex records that match a search built from an optional GalriMexFilter.
 * loadSecondaryOrders marks the criteria active and, when a filter is set, copies its fields into
 * a SearchCriteriaDTO. It then enqueues fenroBexList on the fmcg service, and onSuccess passes the
 * body to handleListResponse. The listener receives either the content list or an ErrorResult,
 * tagged with requestId. The criteria are built at call time, so setFilter must come before
 * loadSecondaryOrders for the filter to apply.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexListResponse;
import com.dalveno.generic.response.FenroBexListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.List;

import app.common.ApiClients;

import app.filter.GalriMexFilter;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.CollectionUtils;

import util.DialogUtils;

import exception.ValidationException;

public class FenroBexListLoader extends BasePresenter {
    public static Integer requestId = FenroBexListLoader.class.getName().hashCode();

    private GalriMexFilter filter;

    public FenroBexListLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * An empty list passes through as a valid result. Only a null data block or a null list counts
     * as an error, which is shown in a dialog and reported as an ErrorResult.
     */
    private void handleListResponse(FenroBexListResponse fenroBexListResponse){
        try {
            checkResponse(fenroBexListResponse);
            FenroBexListResponseData data = fenroBexListResponse.getData();
            if (data == null) throw new ValidationException(messageSource, "Data");

            List<FenroBexDTO> list = data.getContent();
            if (list == null) throw new ValidationException(messageSource, "List");

            if (listener != null)
                listener.onResult(new Result(list, requestId));

        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void loadSecondaryOrders() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        // Active is set whether or not a filter exists, so with no filter the request carries only
        // active=true.
        searchCriteriaDTO.setActive(true);
        if (filter != null) {
            searchCriteriaDTO.setApproveFilter(filter.getApproveFilter());
            searchCriteriaDTO.setOrderType(filter.getOrderType());
            searchCriteriaDTO.setIsComplete(filter.getIsComplete());
            // Distributor and market are read only when present, while the other fields are copied
            // even when null. For example, a market with id 12 becomes the one-element list [12]
            // for setMarketIdList.
            if (filter.getDistributor() != null)
                searchCriteriaDTO.setDistributorId(filter.getDistributor().getId());
            // Both dates are turned into strings through DateUtils.formatDate. Unlike distributor
            // and market, they are not null-checked here.
            searchCriteriaDTO.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteriaDTO.setToDate(DateUtils.formatDate(filter.getToDate()));
            if (filter.getMarket() != null)
                searchCriteriaDTO.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            // The payment type is converted through CollectionUtils.toPaymentType rather than
            // copied as is.
            searchCriteriaDTO.setPaymentType(CollectionUtils.toPaymentType(filter.getPaymentType()));
            searchCriteriaDTO.setSubordinatesOnly(filter.getSubordinatesOnly());
            searchCriteriaDTO.setUserId(filter.getUserId());
        }

        Call<FenroBexListResponse> call = apiClient.create(FenroBexApi.class)
                .fenroBexList(searchCriteriaDTO);

        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<FenroBexListResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<FenroBexListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }

    /**
     * The filter is kept by reference and read on the next loadSecondaryOrders; passing null
     * clears it.
     */
    public void setFilter(GalriMexFilter filter) {
        this.filter = filter;
    }
}
