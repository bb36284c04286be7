/*
 * Loads the list of active ElvaRix records matching an order id and an optional invoice filter.
 * The caller sets orderId and filter through their setters before calling loadList. Both values
 * stay on the presenter and are reused on every later call until changed. loadList turns them into
 * a SearchCriteriaDTO, enqueues the list call with progress shown, and hands the reply to
 * handleListResponse. That method sends the whole list data object to the listener or, on a bad
 * reply, shows a dialog and sends an ErrorResult.
 */
package app.elvarix;

import android.content.Context;

import app.api.ElvaRixApi;
import app.common.ApiClients;
import app.filter.InvoiceFilter;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ElvaRixListResponse;
import com.dalveno.generic.response.ElvaRixListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DateUtils;
import util.DialogUtils;

import java.util.Collections;

import exception.ValidationException;

public class ElvaRixListPresenter extends BasePresenter {
    public static Integer requestId = ElvaRixListPresenter.class.getName().hashCode();
    /**
     * May stay null; it is copied into the criteria unchanged.
     */
    private Long orderId;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Optional; when it is null, loadList sends only the active flag and the order id.
     */
    private InvoiceFilter filter;

    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }

    public ElvaRixListPresenter(Context context, ResultListener callback) {
        super(context, callback);
    }

    public void loadList() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setOrderId(orderId);
        if (filter != null) {
            criteria.setInvoiceStatusFilter(filter.invoiceStatus());
            // The criteria receive what DateUtils.formatDate returns for each filter date, not the
            // dates themselves.
            criteria.setFromDate(DateUtils.formatDate(filter.fromDate()));
            criteria.setToDate(DateUtils.formatDate(filter.toDate()));
            if (filter.market() != null) {
                // A chosen market becomes a one-element id list; for example, a market with id 7
                // gives [7]. With no market, the list is left unset.
                criteria.setMarketIdList(Collections.singletonList(filter.market().getId()));
            }
        }
        Call<ElvaRixListResponse> call = client.create(ElvaRixApi.class).elvaRixList(criteria);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ElvaRixListResponse>(context) {
            @Override
            public void onSuccess(Response<ElvaRixListResponse> response) {
                hideProgress();
                ElvaRixListResponse body = response.body();
                handleListResponse(body);
            }

            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestId));
                }
            }
        });
    }

    private void handleListResponse(ElvaRixListResponse response) {
        try {
            checkResponse(response);
            ElvaRixListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(errorContext, "Data");
            }
            // An empty content list passes; only a missing one is rejected.
            if (data.getContent() == null) {
                throw new ValidationException(errorContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new Result(data, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }
}
