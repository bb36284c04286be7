package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.SavedOrderDao;
import com.dalveno.generic.dto.OrderBaseDTO;

import java.util.List;

import model2.OrderEntity;

/** The orders saved on the device to be submitted later (the saved-order lists). */
public class OrderDao {
    private final SavedOrderDao records;

    public OrderDao(Context context) {
        records = ((DalveNoApplication) context.getApplicationContext()).getDatabase().savedOrderDao();
    }

    /** The saved orders of one kind, oldest first. */
    public List<OrderEntity> getOrders(boolean primary, boolean dealerMode) {
        return records.getOrders(primary, dealerMode);
    }

    /** Keeps the order as a new saved order of that kind. */
    public void save(OrderBaseDTO order, boolean primary, boolean dealerMode) {
        records.insert(new OrderEntity(order, primary, dealerMode));
    }

    /** Drops a saved order, once the server took it. */
    public void delete(OrderEntity order) {
        records.delete(order.getId());
    }
}
