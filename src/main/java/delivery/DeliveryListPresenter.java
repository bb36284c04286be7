/*
 * Fetches the dealer deliveries that match an optional filter and passes the list to a
 * ResultListener. setFilter stores a DeliveryFilter that fetchList reads each time it builds the
 * SearchCriteriaDTO, so the filter must be set before the fetch it should affect. fetchList then
 * shows progress, tracks the call and enqueues it, and both callbacks hide progress first.
 * handleListResponse checks the reply and requires a data block with a non-null content list. It
 * passes that list as the Result payload. A network failure sends a bare ErrorResult, while a
 * rejected or incomplete reply shows an error dialog and then sends an ErrorResult.
 */
package delivery;

import android.content.Context;

import app.api.DealerDeliveryApi;

import app.common.ApiClients;

import app.filter.DeliveryFilter;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DealerDeliveryListResponse;
import com.dalveno.generic.response.DealerDeliveryListResponseData;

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

import exception.ValidationException;

import java.util.Collections;
import java.util.List;

public class DeliveryListPresenter extends BasePresenter {

    /**
     * Tag carried by every Result this presenter sends, taken from the hashCode of its class name.
     */
    public static Integer requestCode = DeliveryListPresenter.class.getName().hashCode();

    /**
     * Null until setFilter is called, and kept across fetches until it is replaced.
     */
    private DeliveryFilter filter;

    public DeliveryListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void fetchList() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Active is set on every request; with no filter it is the only criterion sent.
        dto.setActive(true);
        if (filter != null) {
            // Status and both dates are copied whenever a filter is present, whatever values the
            // filter holds for them.
            dto.setDeliveryStatus(filter.getDeliveryStatus());
            dto.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            dto.setToDate(DateUtils.formatDate(filter.getToDate()));
            // Only one market can be chosen, so the id list holds a single element; for example, a
            // market with id 7 gives [7]. Without a market, the list field is left unset.
            if (filter.getMarket() != null) {
                dto.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }
        DealerDeliveryApi api = apiClient.create(DealerDeliveryApi.class);
        Call<DealerDeliveryListResponse> call = api.dealerDeliveryList(dto);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<DealerDeliveryListResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }

                    @Override
                    public void onSuccess(Response<DealerDeliveryListResponse> response) {
                        hideProgress();
                        handleListResponse(response.body());
                    }
                });
    }

    private void handleListResponse(DealerDeliveryListResponse response) {
        try {
            validateResponse(response);
            DealerDeliveryListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            } else {
                // An empty list passes this check and reaches the listener; only a null list is
                // treated as an error.
                List<DealerDeliveryChallanDTO> content = data.getContent();
                if (content == null) {
                    throw new ValidationException(appContext, "Details");
                }
                if (listener != null) {
                    listener.onResult(new Result(content, requestCode));
                }
            }
        } catch (Exception e) {
            DialogUtils.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }

    /**
     * Stores the reference as given. Passing null removes filtering from later fetches, and a
     * fetch already enqueued keeps the criteria it was built with.
     */
    public void setFilter(DeliveryFilter filter) {
        this.filter = filter;
    }
}
