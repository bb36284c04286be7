/*
 * Returns the menu for saved orders: either one order entry that opens OrderOptionActivity with
 * ORDER_TYPE set to SAVED_ORDER, or an empty list. The entry appears when the user holds any one
 * of eight save or create order permissions, checked through UserPermissions.hasAnyPermission.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.order.OrderOptionActivity;

import java.util.ArrayList;
import java.util.List;

import model.Feature;
import model.Permission;
import model2.OptionMenuItem;

public class SavedOrderMenu {

    public static List<OptionMenuItem> getSavedOrderItems(Context context) {
        List<OptionMenuItem> items = new ArrayList<>();
        // hasAnyPermission returns on the first granted permission and returns false for a null
        // context, so a null context gives an empty list here and no Bundle is built.
        boolean hasPermission =
                UserPermissions.hasAnyPermission(
                        context,
                        Permission.SAVE_PRIMARY_ORDER,
                        Permission.SAVE_SECONDARY_ORDER,
                        Permission.SAVE_DEALER_ORDER,
                        Permission.SAVE_RETAILER_TO_DEALER_ORDER,
                        Permission.CREATE_PRIMARY_ORDER,
                        Permission.CREATE_SECONDARY_ORDER,
                        Permission.CREATE_RETAILER_TO_DEALER_ORDER,
                        Permission.CREATE_DEALER_ORDER);
        if (hasPermission) {
            Bundle b = new Bundle();
            b.putString("ORDER_TYPE", "SAVED_ORDER");
            items.add(
                    new OptionMenuItem(
                            Feature.ORDER.getDisplayName(),
                            R.drawable.ic_order_cart,
                            OrderOptionActivity.class,
                            b));
        }
        return items;
    }
}
