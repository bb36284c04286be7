/*
 * Searches RetailerToGalriMex records matching a GalriMexFilter and delivers the whole response
 * data object, not just its content list, to the result listener. The caller sets the filter, then
 * calls fetchOrderList. That method maps the filter into a SearchCriteriaDTO, uses the client from
 * createFmcgService, shows the loader and registers the call. The callback hides the loader and
 * passes the body to handleOrderListResponse for checking.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToGalriMexApi;

import app.filter.GalriMexFilter;

import util.CollectionUtils;
import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RetailerToGalriMexListResponse;
import com.dalveno.generic.response.RetailerToGalriMexListResponseData;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

import java.util.Collections;

import app.common.ApiClients;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class GalriMexListLoader extends BasePresenter {
    public static Integer classTag = GalriMexListLoader.class.getName().hashCode();
    /**
     * Null means the search only requires active records; set it with setFilter before
     * fetchOrderList, which reads it once per call.
     */
    private GalriMexFilter filter;


    public GalriMexListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null content list is rejected, yet the Result carries the data object itself, so listeners
     * read the content and any other fields of the data from there.
     */
    private void handleOrderListResponse(RetailerToGalriMexListResponse response) {
        try {
            checkResponse(response);
            RetailerToGalriMexListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            if (data.getContent() == null) {
                throw new ValidationException(appContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new Result(data, classTag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), classTag));
            }
        }
    }

    public void fetchOrderList() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToGalriMexApi retailerToGalriMexApi = apiClient.create(RetailerToGalriMexApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Active is set on every search, whether or not a filter is present.
        searchCriteria.setActive(true);
        if (filter != null) {
            // Dealer, customer and market are optional and their ids go in only when that object
            // is set, while dates, approve filter, order type, completion flag and payment type
            // are copied without a null check.
            if (filter.getDealer() != null) {
                searchCriteria.setDealerId(filter.getDealer().getId());
            }
            if (filter.getCustomer() != null) {
                searchCriteria.setCustomerId(filter.getCustomer().getId());
            }
            searchCriteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteria.setToDate(DateUtils.formatDate(filter.getToDate()));
            searchCriteria.setApproveFilter(filter.getApproveFilter());
            searchCriteria.setOrderType(filter.getOrderType());
            searchCriteria.setIsComplete(filter.getIsComplete());
            if (filter.getMarket() != null) {
                // The criteria take a list of market ids, so the single selected market is wrapped
                // in a one-element list.
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
            searchCriteria.setPaymentType(CollectionUtils.toList(filter.getPaymentType()));
        }
        Call<RetailerToGalriMexListResponse> listCall = retailerToGalriMexApi.retailerToGalriMexList(searchCriteria);
        showLoader();
        addCall(listCall);
        listCall.enqueue(new ApiCallback<RetailerToGalriMexListResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideLoader();
                if (listener != null) {
                    // A network failure here reports an ErrorResult with no message, unlike the
                    // two location loaders.
                    listener.onResult(new Result(new ErrorResult(), classTag));
                }
            }

            @Override
            public void onSuccess(Response<RetailerToGalriMexListResponse> res) {
                hideLoader();
                handleOrderListResponse(res.body());
            }
        });
    }

    public void setFilter(GalriMexFilter filter) {
        this.filter = filter;
    }
}
