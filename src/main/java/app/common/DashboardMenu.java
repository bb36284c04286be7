/*
 * Builds the dashboard's menu entries for the current user by reading module flags through
 * ModulePermissions and single permissions through UserPermissions, both backed by stored boolean
 * preferences. Entries are appended in the order of the checks below, so that order is the order
 * users see. Some entries launch an activity class, some also carry a Bundle with a TYPE extra,
 * and the rest point at a navigation destination id. A null context yields an empty list.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.kpi.KpiActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.taDa.TaDaListActivity;
import com.dalveno.generic.ui.zaltaRo.ZaltaRoManageActivity;

import java.util.ArrayList;
import java.util.List;

import model.Feature;
import model.Permission;
import model2.MenuItem2;

public class DashboardMenu {

    public static List<MenuItem2> getDashboardItems(Context context) {
        List<MenuItem2> items = new ArrayList<>();
        // Returning early keeps a null context away from getResources() and the permission
        // helpers; the caller still gets a new, mutable, empty list.
        if (context == null) {
            return items;
        }
        // KPI needs both the module flag and the monthly person-wise report permission; with the
        // module on and the permission off, no entry is added.
        if (ModulePermissions.hasModule(context, Feature.KPI)) {
            if (UserPermissions.hasPermission(context, Permission.REPORT_PERSON_WISE_MONTHLY_KPI)) {
                MenuItem2 item =
                        new MenuItem2(
                                context.getResources().getString(R.string.dashboard_menu_kpi),
                                R.drawable.ic_target,
                                KpiActivity.class);
                // Entries built with a label string or destination id get setEnabled(true) here,
                // while the Bundle-taking constructors below receive a trailing true argument
                // instead.
                item.setEnabled(true);
                items.add(item);
            }
        }
        if (ModulePermissions.hasModule(context, Feature.TOUR_PLAN)) {
            if (UserPermissions.hasPermission(context, Permission.VIEW_TOUR_PLAN)) {
                MenuItem2 item =
                        new MenuItem2(
                                context.getResources().getString(R.string.dashboard_menu_tour_plan),
                                R.drawable.ic_tour_plan,
                                ZaltaRoManageActivity.class);
                item.setEnabled(true);
                items.add(item);
            }
        }
        // Expense claim is gated only by its module flag; unlike the other activity entries, no
        // user permission is checked.
        if (ModulePermissions.hasModule(context, Feature.EXPENSE_CLAIM)) {
            Bundle bundle = new Bundle();
            // Each Bundle entry stores its mode as a string under TYPE, with a different value per
            // entry, such as MY_EXPENSE_CLAIM here and MY_TA_DA below.
            bundle.putString("TYPE", "MY_EXPENSE_CLAIM");
            items.add(
                    new MenuItem2(
                            context.getResources().getString(R.string.dashboard_menu_expense_claim),
                            R.drawable.ic_expense_claim,
                            ExpenseClaimMonthlyActivity.class,
                            bundle,true));
        }
        // DAILY_TA_DA is checked twice in this method with different permissions, so the one
        // module can add both the TaDaListActivity entry and the tour allowance claim entry
        // further down.
        if (ModulePermissions.hasModule(context, Feature.DAILY_TA_DA)) {
            if (UserPermissions.hasPermission(context, Permission.VIEW_DAILY_TA_DA_CLAIM)) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "MY_TA_DA");
                items.add(
                        new MenuItem2(
                                context.getResources().getString(R.string.dashboard_menu_ta_da),
                                R.drawable.ic_ta_da,
                                TaDaListActivity.class,
                                bundle,true));
            }
        }
        if (ModulePermissions.hasModule(context, Feature.LEAVE)) {
            // Either permission is enough; a user holding REQUEST_LEAVE but not VIEW_LEAVE still
            // gets the leave entry.
            if (UserPermissions.hasPermission(context, Permission.VIEW_LEAVE)
                    || UserPermissions.hasPermission(context, Permission.REQUEST_LEAVE)) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "MY_LEAVE_LIST");
                items.add(
                        new MenuItem2(
                                context.getResources().getString(R.string.dashboard_menu_leave),
                                R.drawable.ic_leave,
                                LeaveListActivity.class,
                                bundle,true));
            }
        }
        // Either target-setting permission suffices; this entry and the next use the constructor
        // that takes a string resource id and a navigation destination id instead of an activity
        // class.
        if (ModulePermissions.hasModule(context, Feature.TARGET_ACHIEVEMENT)) {
            if (UserPermissions.hasPermission(context, Permission.SET_SELF_MARKET_RETAILER_SALES_TARGET)
                    || UserPermissions.hasPermission(context, Permission.SET_SELF_MARKET_RETAILER_COLLECTION_TARGET)) {
                items.add(new MenuItem2(
                        R.string.user_market_target,
                        R.drawable.ic_self_target,
                        true,
                        R.id.dest_forecast_list));
            }
        }
        if (ModulePermissions.hasModule(context, Feature.DAILY_TA_DA)) {
            if (UserPermissions.hasPermission(context, Permission.VIEW_TOUR_ALLOWANCE_CLAIMS)) {
                items.add(new MenuItem2(
                        R.string.navigation_tour_allowance_claim_list,
                        R.drawable.ic_tour_allowance_claim,
                        true,
                        R.id.dest_tour_allowance_claim_list));
            }
        }
        // Training is the only entry here with no module check, so it depends on the permission
        // alone.
        if (UserPermissions.hasPermission(context, Permission.VIEW_TRAINING)) {
            Bundle b = new Bundle();
            // Unlike the string TYPE extras above, this TYPE is the int 3, so it has to be read
            // with getInt, not getString.
            b.putInt("TYPE",3);
            MenuItem2 item = new MenuItem2(
                    R.string.menu_training,
                    R.drawable.ic_training_new,
                    R.id.dest_training_list,
                    b);
            item.setEnabled(true);
            items.add(item);
        }
        return items;
    }
}
