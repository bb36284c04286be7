/*
 * Builds the customer approval entry for a dashboard menu. It returns a list holding that one
 * visible item only when both the customer module and the approve-retailer permission are present,
 * and an empty list otherwise.
 */
package app.menu;

import android.content.Context;

import com.dalveno.drinkwell.R;

import model.Feature;
import model.Permission;

import java.util.ArrayList;
import java.util.List;

import model2.MenuItem2;
import model2.MenuParams;

import app.common.ModulePermissions;
import app.common.UserPermissions;

public class CustomerMenuBuilder {
    public static List<MenuItem2> buildMenuItems(Context context, MenuParams params) {
        List<MenuItem2> items = new ArrayList<>();
        // A null context yields an empty list rather than an exception.
        if (context == null) {
            return items;
        }
        if (ModulePermissions.hasModule(context, Feature.CUSTOMER) && UserPermissions.hasPermission(context, Permission.APPROVE_RETAILER)) {
            MenuItem2 item = new MenuItem2(R.string.dashboard_menu_customer, R.drawable.ic_customer_new, R.id.dest_pending_customer_list, params.getBundle());
            item.setVisible(true);
            items.add(item);
        }
        return items;
    }
}
