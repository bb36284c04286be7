/*
 * Assembles the menu of pending items for the current user by running a fixed sequence of module
 * and permission checks and appending one visible entry for each check that passes. Most entries
 * are OptionMenuItem objects that open an activity with a bundle, whose key and value mark the
 * screen as opened from the pending menu. The team entry names only an activity class, and the
 * project entry uses a destination id. The menu order is the order of the checks, so moving a
 * block reorders the menu.
 */
package app.menu;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.attendance.AttendanceListActivity;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.engagement.EngagementOptionActivity;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.fieldForce.FieldForceListActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.order.OrderOptionActivity;
import com.dalveno.generic.ui.payment.PaymentOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.generic.ui.requisition.RequisitionOptionActivity;
import com.dalveno.generic.ui.taDa.TaDaListActivity;
import com.dalveno.generic.ui.zaltaRo.ZaltaRoListActivity;

import model.Feature;
import model.Permission;

import java.util.ArrayList;
import java.util.List;

import model2.MenuItem2;
import model2.OptionMenuItem;

import app.common.ModulePermissions;
import app.common.UserPermissions;
import app.common.UserPrefs;

public class PendingMenuBuilder {
    public static List<MenuItem2> buildMenuItems(Context context) {
        List<MenuItem2> items = new ArrayList<>();
        // A null context returns an empty list, because every check below needs a context.
        if (context == null) {
            return items;
        }
        // Cached once because the five sections from attendance through leave all require the user
        // to have subordinates.
        boolean hasSubordinate = UserPrefs.hasSubordinate(context);
        if (UserPermissions.hasPermission(context, Permission.VIEW_USER) && UserPrefs.hasSubordinate(context)) {
            // The team entry needs the view-user permission and subordinates but no module flag.
            // Its label is resolved to a string here rather than passed as a resource id.
            MenuItem2 item = new MenuItem2(context.getResources().getString(R.string.team_menu_member), R.drawable.ic_team, FieldForceListActivity.class);
            item.setVisible(true);
            items.add(item);
        }
        // The project entry requires the project module plus both the view and approve project
        // permissions. Its bundle carries the integer TYPE 2 for the site list destination.
        if (
                ModulePermissions.hasModule(context, Feature.PROJECT)
                        && UserPermissions.hasPermission(context, Permission.VIEW_PROJECT)
                        && UserPermissions.hasPermission(context, Permission.APPROVE_PROJECT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 2);
            MenuItem2 item = new MenuItem2(R.string.project, R.drawable.ic_project, R.id.dest_site_list, bundle);
            item.setVisible(true);
            items.add(item);
        }
        // Order, invoice, delivery, return and payment are gated by their module alone, with no
        // permission check. Order and invoice both open OrderOptionActivity and differ only in
        // their ORDER_TYPE value.
        if (ModulePermissions.hasModule(context, Feature.ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "PENDING_ORDER_HISTORY");
            MenuItem2 item = new OptionMenuItem(Feature.ORDER.getDisplayName(), R.drawable.ic_order_cart, OrderOptionActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.INVOICE)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_TYPE", "ORDER_WAITING_FOR_INVOICE");
            MenuItem2 item = new OptionMenuItem(Feature.INVOICE.getDisplayName(), R.drawable.ic_invoice_new, OrderOptionActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.DELIVERY)) {
            Bundle bundle = new Bundle();
            // Delivery uses the key TYPE, not ORDER_TYPE, so extra keys differ from screen to
            // screen and each one must match what its activity reads.
            bundle.putString("TYPE", "DELIVERY_LIST_FROM_PENDING_MENU");
            MenuItem2 item = new OptionMenuItem(Feature.DELIVERY.getDisplayName(), R.drawable.ic_order, DeliveryOptionActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.RETURN)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "PENDING_RETURN_LIST");
            MenuItem2 item = new OptionMenuItem(Feature.RETURN.getDisplayName(), R.drawable.ic_return_new, ReturnOptionActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.PAYMENT)) {
            Bundle bundle = new Bundle();
            // Payment uses its own key, PAYMENT_TYPE.
            bundle.putString("PAYMENT_TYPE", "PENDING_PAYMENT_HISTORY");
            MenuItem2 item = new OptionMenuItem(Feature.PAYMENT.getDisplayName(), R.drawable.ic_payment_new, PaymentOptionActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        // From here through leave, each entry needs the module, subordinates and a view
        // permission. The attendance and tour plan entries carry no bundle.
        if (ModulePermissions.hasModule(context, Feature.USER_ATTENDANCE) && hasSubordinate && UserPermissions.hasPermission(context, Permission.REPORT_VIEW_ATTENDED_USERS)) {
            MenuItem2 item = new OptionMenuItem(context.getResources().getString(R.string.report_menu_attendance), R.drawable.ic_new_attendance_menu, AttendanceListActivity.class);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.EXPENSE_CLAIM) && hasSubordinate && UserPermissions.hasPermission(context, Permission.VIEW_EXPENSE_CLAIM)) {
            Bundle bundle = new Bundle();
            // Each TYPE string is read by a different activity, so renaming a value here changes
            // what that screen receives.
            bundle.putString("TYPE", "FIELD_FORCE_PENDING_EXPENSE_CLAIM");
            MenuItem2 item = new OptionMenuItem(context.getResources().getString(R.string.report_menu_expense_claim), R.drawable.ic_expense_claim_new, ExpenseClaimMonthlyActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.DAILY_TA_DA) && hasSubordinate && UserPermissions.hasPermission(context, Permission.VIEW_DAILY_TA_DA_CLAIM)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FIELD_FORCE_PENDING_TA_DA");
            MenuItem2 item = new OptionMenuItem(context.getResources().getString(R.string.dashboard_menu_ta_da), R.drawable.ic_ta_da, TaDaListActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.TOUR_PLAN) && hasSubordinate && UserPermissions.hasPermission(context, Permission.VIEW_TOUR_PLAN)) {
            MenuItem2 item = new OptionMenuItem(context.getResources().getString(R.string.report_menu_tour_plan), R.drawable.ic_tour_plan, ZaltaRoListActivity.class);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.LEAVE) && hasSubordinate && UserPermissions.hasPermission(context, Permission.VIEW_LEAVE)) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "FIELD_FORCE_LEAVE_LIST");
            MenuItem2 item = new OptionMenuItem(context.getResources().getString(R.string.dashboard_menu_leave), R.drawable.ic_leave, LeaveListActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }

        // Engagement and sample requisition again depend only on the module. The requisition entry
        // marks its pending origin with a boolean extra instead of a string.
        if (ModulePermissions.hasModule(context, Feature.ENGAGEMENT)) {
            Bundle bundle = new Bundle();
            bundle.putString("VISIT_TYPE", "PENDING_VISIT_LIST");
            MenuItem2 item = new OptionMenuItem(context.getResources().getString(R.string.engagement), R.drawable.ic_visit_list_new, EngagementOptionActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.SAMPLE_REQUISITION)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("REQUISITION_HISTORY_FROM_PENDING", true);
            MenuItem2 item = new OptionMenuItem(Feature.SAMPLE_REQUISITION.getDisplayName(), R.drawable.ic_stock_new, RequisitionOptionActivity.class, bundle);
            item.setVisible(true);
            items.add(item);
        }
        // The list is empty when no check passes.
        return items;
    }
}
