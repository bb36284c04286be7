/*
 * Assembles the ordered list of dashboard menu entries, one for each area the current user may
 * open. An entry is added when its module is enabled. All entries except dealer and saved also
 * need the matching user permission, and saved depends only on stored data. The list order follows
 * the order of the checks. Most entries launch an activity class, while the site entry points at a
 * navigation destination.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.barcodeReader.BarcodeScannerActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.dealer.DealerListActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
import com.dalveno.generic.ui.report.SaveListActivity;

import model.Feature;
import model.Permission;
import model2.MenuItem2;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to build dashboard menu items
 */
public class DashboardMenuBuilder {

    /**
     * Build dashboard menu
     * @param context context
     * @return menu items
     */
    public static List<MenuItem2> buildDashboardMenu(Context context) {
        // Returned even when nothing qualifies, so callers get an empty list rather than null.
        List<MenuItem2> list = new ArrayList<>();
        // Without a context no module or permission can be checked, so the empty menu is returned.
        if(context == null) {return list;}

        // distributor
        if(ModulePermissions.hasModule(context, Feature.DISTRIBUTOR) &&
                UserPermissions.hasPermission(context, Permission.VIEW_DISTRIBUTOR)) {
            list.add(new MenuItem2(Feature.DISTRIBUTOR.getDisplayName(), R.drawable.ic_distributor, DistributorListActivity.class));
        }
        // dealer
        if(ModulePermissions.hasModule(context, Feature.DEALER)) {
            // Dealer needs only its module, with no user permission check.
            list.add(new MenuItem2(Feature.DEALER.getDisplayName(), R.drawable.ic_dealer, DealerListActivity.class));
        }

        // customer
        if (ModulePermissions.hasModule(context, Feature.CUSTOMER) &&
                UserPermissions.hasPermission(context, Permission.VIEW_CUSTOMER)) {
            Bundle bundle = new Bundle();
            // Extra sent only with the customer entry. The activity reading it must use this same
            // key.
            bundle.putBoolean("FROM_DASHBOARD", true);
            list.add(new MenuItem2(context.getResources().getString(R.string.dashboard_menu_customer), R.drawable.ic_customer, CustomerListActivity.class, bundle));
        }

        // site (project)
        if(ModulePermissions.hasModule(context, Feature.PROJECT) &&
                UserPermissions.hasPermission(context, Permission.VIEW_PROJECT)) {
            // Site is a navigation destination id, not an activity, so its item takes the destination
            // with a string resource.
            list.add(new MenuItem2(R.string.dashboard_menu_site, R.drawable.ic_project, R.id.dest_site_list, null));
        }

        // products
        if(ModulePermissions.hasModule(context, Feature.PRODUCT) &&
                UserPermissions.hasPermission(context, Permission.VIEW_PRODUCT)) {
            list.add(new MenuItem2(Feature.PRODUCT.getDisplayName(), R.drawable.ic_product, OrderProductActivity.class));
        }

        // engagement
        if(ModulePermissions.hasModule(context, Feature.ENGAGEMENT) &&
                ((UserPermissions.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT) &&
                UserPermissions.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE))
                    ||((UserPermissions.hasPermission(context, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT) &&
                UserPermissions.hasPermission(context, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT_WITH_QR_CODE))))) {
            // Shown when either the customer pair or the distributor pair of create permissions is
            // held in full. For example, create-customer engagement without its QR-code variant,
            // and no distributor permissions, leaves it hidden.
            list.add(new MenuItem2(Feature.ENGAGEMENT.getDisplayName(), R.drawable.ic_scan_code, BarcodeScannerActivity.class));
        }

        // saved
        if (CollectionUtils.isNotEmpty(SavedOrderMenu.getSavedOrderItems(context))) {
            // Depends on saved data rather than modules or permissions, so it appears as soon as
            // SavedOrderMenu returns a non-empty list.
            list.add(new MenuItem2(context.getResources().getString(R.string.dashboard_menu_saved_info), R.drawable.ic_saved_info, SaveListActivity.class));
        }
        // Order of the checks above is the display order.
        return list;
    }
}
