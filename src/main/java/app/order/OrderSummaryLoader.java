/*
 * The primary and dealerMode flags pick one of four order sources, and both public loaders build a
 * Retrofit client and pass a call, a content extractor and a request code to fetch. fetch shows
 * progress, registers the call with the base presenter and enqueues it. For orders, the extracted
 * list is written as Gson JSON to a preference and only its size is reported. For product
 * summaries the list itself is reported. Every failure path reports an ErrorResult under the same
 * request code.
 */
package app.order;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.response.FenroBexListResponse;
import com.dalveno.generic.response.OrderProductSummaryListResponse;
import com.dalveno.generic.response.PrimaryOrderListResponse;
import com.google.gson.Gson;

import java.util.List;
import java.util.function.Function;

import api.PrimaryOrderApi;
import app.api.FenroBexApi;
import app.api.GalriMexApi;
import app.api.RetailerToGalriMexApi;
import app.common.ApiClients;
import exception.ValidationException;
import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import util.DialogUtils;
import util.PreferenceUtils;

/**
 * Loads what the order summary counts: the orders of a kind (secondary, primary, retailer-to-dealer
 * or dealer), kept under the preference ORDER_LIST where OrderSummaryViewModel.loadOrdersFromCache
 * reads them, and the ordered-product summary of that kind.
 */
public class OrderSummaryLoader extends BasePresenter {
    /**
     * The request codes are boxed Integers taken from the class name's hash, so fetch compares
     * them with equals rather than ==. productsLoaded is that hash plus one, so the two codes
     * always differ, even if the addition wraps around.
     */
    public static final Integer ordersLoaded = OrderSummaryLoader.class.getName().hashCode();
    public static final Integer productsLoaded = ordersLoaded + 1;

    public OrderSummaryLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** The listener gets the orders' count once they are kept. */
    public void loadOrders(boolean primary, boolean dealerMode) {
        Retrofit client = ApiClients.createFmcgService(context);
        // dealerMode with primary uses the GalriMex list, dealerMode alone uses
        // retailer-to-GalriMex, primary alone uses primary orders, and neither uses FenroBex. Each
        // branch sends empty search criteria.
        if (dealerMode && primary) {
            fetch(client.create(GalriMexApi.class).galriMexList(new SearchCriteriaDTO()),
                    response -> response.getData() == null ? null : response.getData().getContent(), ordersLoaded);
        } else if (dealerMode) {
            fetch(client.create(RetailerToGalriMexApi.class).retailerToGalriMexList(new SearchCriteriaDTO()),
                    response -> response.getData() == null ? null : response.getData().getContent(), ordersLoaded);
        } else if (primary) {
            fetch(client.create(PrimaryOrderApi.class).listPrimaryOrders(new SearchCriteriaDTO()),
                    response -> response.getData() == null ? null : response.getData().getContent(), ordersLoaded);
        } else {
            fetch(client.create(FenroBexApi.class).fenroBexList(new SearchCriteriaDTO()),
                    response -> response.getData() == null ? null : response.getData().getContent(), ordersLoaded);
        }
    }

    /** The listener gets the list of OrderedProductSummaryDTO of the kind's orders. */
    public void loadProductSummaries(boolean primary, boolean dealerMode) {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // This is the same four-way choice as in loadOrders, so a given flag pair counts the
        // orders and the products of the same kind.
        Call<OrderProductSummaryListResponse> call = dealerMode
                ? (primary ? client.create(GalriMexApi.class).galriMexProductSummary(criteria)
                        : client.create(RetailerToGalriMexApi.class).retailerToGalriMexProductSummary(criteria))
                : (primary ? client.create(PrimaryOrderApi.class).primaryOrderProductSummary(criteria)
                        : client.create(FenroBexApi.class).fenroBexProductSummary(criteria));
        fetch(call, response -> response.getData() == null ? null : response.getData().getContent(), productsLoaded);
    }

    private <T extends BaseResponse> void fetch(Call<T> call, Function<T, List<?>> content, Integer requestCode) {
        // Progress is shown before the request, and each callback hides it first, so it goes away
        // on success and on failure alike.
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<T>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<T> response) {
                hideProgress();
                try {
                    checkResponse(response.body());
                    List<?> list = content.apply(response.body());
                    // A response without data or content is treated as invalid and goes to the
                    // catch block. The user then sees the error dialog and the listener gets an
                    // ErrorResult.
                    if (list == null) throw new ValidationException(entityName, "List");
                    if (requestCode.equals(ordersLoaded)) {
                        // Each load overwrites the cached list. An empty list is stored as the
                        // JSON array [] and reported as a count of 0.
                        PreferenceUtils.putString(context, "ORDER_LIST", new Gson().toJson(list));
                        listener.onResult(new Result(list.size(), requestCode));
                    } else {
                        listener.onResult(new Result(list, requestCode));
                    }
                } catch (Exception e) {
                    // The catch block takes exceptions from checkResponse, the extractor and the
                    // preference write. The listener is still notified, so the caller is never
                    // left waiting.
                    DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
                    listener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }
        });
    }
}
