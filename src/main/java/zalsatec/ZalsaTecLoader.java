/*
 * Fetches a ZalsaTec list filtered by an optional dealer and optional product ids, and passes the
 * list to a ResultListener. setDealer and setProductIds must be called before fetchZalsaTec, which
 * reads them when it builds the SearchCriteriaDTO. The reply goes to handleStockResponse, which
 * requires data and a non-null content list. If the request fails or a check fails, the listener
 * gets an ErrorResult.
 */
package zalsatec;

import android.content.Context;

import app.api.ZalsaTecApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.ZalsaTecDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ZalsaTecListResponse;
import com.dalveno.generic.response.ZalsaTecListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.ArrayList;
import java.util.List;

import exception.ValidationException;

import util.DialogUtils;

public class ZalsaTecLoader extends BasePresenter {
  public static Integer requestCode = ZalsaTecLoader.class.getName().hashCode();
  /**
   * Optional. When it is null, no dealer id is sent.
   */
  private DealerDTO dealer;
  /**
   * Optional. When it is null, no product id list is set, but an empty list is still placed in the
   * criteria.
   */
  private ArrayList<Long> productIds;

  public ZalsaTecLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  public void setDealer(DealerDTO dealer) {
    this.dealer = dealer;
  }

  public void setProductIds(ArrayList<Long> productIds) {
    this.productIds = productIds;
  }

  public void fetchZalsaTec() {
    Retrofit client = ApiClients.createFmcgService(context);
    // Unlike the primary order list, this request sets no active flag; the criteria hold only the
    // dealer id and the product ids.
    SearchCriteriaDTO dto = new SearchCriteriaDTO();
    if (dealer != null) {
      dto.setDealerId(dealer.getId());
    }
    if (productIds != null) {
      dto.setProductIdList(productIds);
    }
    ZalsaTecApi service = client.create(ZalsaTecApi.class);

    Call<ZalsaTecListResponse> call = service.zalsaTecList(dto);
    showProgress();
    addCall(call);
    call.enqueue(
        new ApiCallback<ZalsaTecListResponse>(context) {
          @Override
          public void onSuccess(Response<ZalsaTecListResponse> response) {
            hideProgress();
            ZalsaTecListResponse res = response.body();
            handleStockResponse(res);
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

  private void handleStockResponse(ZalsaTecListResponse res) {
    try {
      validateResponse(res);
      ZalsaTecListResponseData data = res.getData();
      if (data == null) {
        throw new ValidationException(screenName, "Data");
      }
      List<ZalsaTecDTO> stockList = data.getContent();
      // An empty list is a valid result; only a null one is rejected.
      if (stockList == null) {
        throw new ValidationException(screenName, "List");
      }
      if (listener != null) {
        listener.onResult(new Result(stockList, requestCode));
      }
    } catch (Exception ex) {
      // Failures from validateResponse and from both checks show a dialog, and the listener then
      // gets an ErrorResult under requestCode.
      DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) {
        listener.onResult(new Result(new ErrorResult(), requestCode));
      }
    }
  }
}
