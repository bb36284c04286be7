/*
 * Builds a SearchCriteriaDTO from an optional GalriMexFilter, posts it to list primary orders, and
 * returns the content list to a ResultListener. setFilter must come before loadList, because the
 * filter is read when the criteria are built. The reply goes through handleListResponse, which
 * requires response data and a non-null content list. If the request fails or a check fails, the
 * listener gets an ErrorResult.
 */
package primaryorder;

import android.content.Context;

import api.PrimaryOrderApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PrimaryOrderListResponse;
import com.dalveno.generic.response.PrimaryOrderListResponseData;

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

import java.util.Collections;
import java.util.List;

import app.filter.GalriMexFilter;

import app.common.ApiClients;

import exception.ValidationException;

import util.DialogUtils;

public class PrimaryOrderListLoader extends BasePresenter {
  public static Integer requestCode = PrimaryOrderListLoader.class.getName().hashCode();
  /**
   * Optional. When it is null, the criteria carry only the active flag.
   */
  private GalriMexFilter filter;

  public PrimaryOrderListLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  public void setFilter(GalriMexFilter filter) {
    this.filter = filter;
  }

  public void loadList() {
    Retrofit client = ApiClients.createFmcgService(context);
    SearchCriteriaDTO dto = new SearchCriteriaDTO();
    // The active flag is set to true in every request, with or without a filter.
    dto.setActive(Boolean.TRUE);
    if (filter != null) {
      dto.setApproveFilter(filter.getApproveFilter());
      dto.setOrderType(filter.getOrderType());
      dto.setIsComplete(filter.getIsComplete());
      // Distributor and market are copied only when present, while fields such as order type,
      // completion and user id are copied even when they are null.
      if (filter.getDistributor() != null) {
        dto.setDistributorId(filter.getDistributor().getId());
      }
      dto.setFromDate(DateUtils.toApiDate(filter.getFromDate()));
      dto.setToDate(DateUtils.toApiDate(filter.getToDate()));
      if (filter.getMarket() != null) {
        // The filter holds a single market, so its id is wrapped in a one-element list; for
        // example, market id 7 gives a marketIdList of [7].
        dto.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
      }
      dto.setPaymentType(CollectionUtils.toPaymentType(filter.getPaymentType()));
      dto.setSubordinatesOnly(filter.isSubordinatesOnly());
      dto.setUserId(filter.getUserId());
    }
    PrimaryOrderApi service = client.create(PrimaryOrderApi.class);

    Call<PrimaryOrderListResponse> call = service.listPrimaryOrders(dto);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<PrimaryOrderListResponse>(context) {
          @Override
          public void onSuccess(Response<PrimaryOrderListResponse> response) {
            hideProgress();
            PrimaryOrderListResponse res = response.body();
            handleListResponse(res);
          }

          @Override
          public void onFailure(Throwable t) {
            hideProgress();
            if (listener != null) {
              listener.onResult(new Result(new ErrorResult(), requestCode));
            }
          }
        });
  }

  private void handleListResponse(PrimaryOrderListResponse res) {
    try {
      validateResponse(res);
      PrimaryOrderListResponseData data = res.getData();
      if (data == null) {
        throw new ValidationException(screenName, "Data");
      }
      List<PrimaryOrderDTO> primaryOrderList = data.getContent();
      // Only a null list is rejected; an empty list is passed on as a valid result.
      if (primaryOrderList == null) {
        throw new ValidationException(screenName, "List");
      }
      if (listener != null) {
        listener.onResult(new Result(primaryOrderList, requestCode));
      }
    } catch (Exception ex) {
      DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestCode));
      }
    }
  }
}
