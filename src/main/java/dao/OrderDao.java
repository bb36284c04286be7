package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.CachedValue;
import app.repository.LocalStore;
import model2.OrderEntity;

/**
 * The orders saved on the device to be submitted later, kept in the local store as a list per
 * kind of order: SAVED_PRIMARY_ORDER, SAVED_SECONDARY_ORDER, SAVED_DEALER_ORDER and
 * SAVED_RETAILER_TO_DEALER_ORDER.
 */
public class OrderDao {
    private final LocalStore store;

    public OrderDao(Context context) {
        store = LocalStore.getInstance(((DalveNoApplication) context.getApplicationContext()).getDatabase());
    }

    /** The saved orders of the kind: a dealer's or a distributor's (primary), or a retailer's. */
    public List<OrderEntity> getOrders(boolean primary, boolean dealerMode) {
        CachedValue kept = store.get(key(primary, dealerMode));
        OrderEntity[] orders = kept == null ? null : new Gson().fromJson(kept.getValue(), OrderEntity[].class);
        return orders == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(orders));
    }

    private static String key(boolean primary, boolean dealerMode) {
        return "SAVED_" + (dealerMode ? (primary ? "DEALER_ORDER" : "RETAILER_TO_DEALER_ORDER")
                : (primary ? "PRIMARY_ORDER" : "SECONDARY_ORDER"));
    }
}
