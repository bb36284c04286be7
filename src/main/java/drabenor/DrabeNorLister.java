/*
 * Loads the active DrabeNor list, optionally narrowed by a DealerPaymentFilter, and reports it to
 * the ResultListener under requestCode. setFilter must run before load for the filter to shape the
 * query. load copies the filter into a SearchCriteriaDTO and enqueues the list call.
 * handleListResponse checks the body before passing the list data on.
 */
package drabenor;

import android.content.Context;

import app.api.DrabeNorApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DrabeNorListResponse;
import com.dalveno.generic.response.DrabeNorListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.Collections;

import filter.DealerPaymentFilter;

import app.common.ApiClients;

import util.DateUtils;
import util.DialogUtils;

import exception.ValidationException;

public class DrabeNorLister extends BasePresenter {
    public static Integer requestCode = DrabeNorLister.class.getName().hashCode();

    /**
     * Null until setFilter is called; with a null filter, load sends only the active flag.
     */
    private DealerPaymentFilter filter;

    private void handleListResponse(DrabeNorListResponse response) {
        try {
            checkResponse(response);
            DrabeNorListResponseData data = response.getData();
            if (data == null) throw new ValidationException(resources, "Data");
            if (data.getContent() == null) throw new ValidationException(resources, "Details");
            if (listener != null) listener.onResult(new Result(data, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public DrabeNorLister(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void load() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Active is set on every request, with or without a filter.
        dto.setActive(Boolean.TRUE);
        if (filter != null) {
            if (filter.getDealer() != null) {
                dto.setDealerId(filter.getDealer().getId());
            }
            if (filter.getDistributor() != null) {
                dto.setDistributorId(filter.getDistributor().getId());
            }
            // The approve filter and both dates are copied whenever a filter exists, even when the
            // filter holds null for them; only dealer, distributor and market are guarded.
            dto.setApproveFilter(filter.getApproveFilter());
            dto.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            dto.setToDate(DateUtils.formatDate(filter.getToDate()));
            if (filter.getMarket() != null) {
                // The market id is wrapped in a one-element list, so a market with id 7 is sent as
                // [7].
                dto.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        Call<DrabeNorListResponse> call =
                apiClient.create(DrabeNorApi.class).drabeNorList(dto);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<DrabeNorListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<DrabeNorListResponse> response) {
                hideLoading();
                // A null body still ends in the catch of handleListResponse: if checkResponse lets
                // it through, getData throws and an ErrorResult follows.
                handleListResponse(response.body());
            }
        });
    }

    public void setFilter(DealerPaymentFilter filter) {
        this.filter = filter;
    }
}
