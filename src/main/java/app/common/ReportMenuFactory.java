/*
 * Builds the report screen's menu list from module flags and user permissions, appending entries
 * in the order of the checks below. The summary entry has no check, so a non-null context always
 * gets at least one item. Entries are either MenuItem2 items aimed at a navigation destination id,
 * or OptionMenuItem entries, which the list accepts as MenuItem2, naming an activity class. Some
 * of these carry a Bundle whose value names the report origin, such as ORDER_HISTORY_FROM_REPORT.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.ui.attendance.AttendanceMonthlyReportActivity;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.engagement.EngagementOptionActivity;
import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.order.OrderOptionActivity;
import com.dalveno.generic.ui.payment.PaymentOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.generic.ui.requisition.RequisitionOptionActivity;

import java.util.ArrayList;
import java.util.List;

import model.Feature;
import model.Permission;
import model2.MenuItem2;
import model2.OptionMenuItem;

public class ReportMenuFactory {

    public static List<MenuItem2> getReportItems(Context context) {
        List<MenuItem2> menuItems = new ArrayList<>();
        // A null context returns an empty list, without even the summary entry.
        if (context == null) {
            return menuItems;
        }
        // Here the target entry depends on its module flag alone, while the dashboard menu also
        // requires a target-setting permission.
        if (ModulePermissions.hasModule(context, Feature.TARGET_ACHIEVEMENT)) {
            MenuItem2 menuItem2 =
                    new MenuItem2(
                            R.string.navigation_target,
                            R.drawable.ic_target,
                            R.id.dest_target_and_achievement_option);
            menuItem2.setEnabled(true);
            menuItems.add(menuItem2);
        }
        // Summary is added unconditionally, after target, so target stays first whenever its
        // module is on.
        MenuItem2 menuItem2 = new MenuItem2(
                R.string.navigation_summary,
                R.drawable.ic_summary,
                R.id.dest_summary);
        menuItem2.setEnabled(true);
        menuItems.add(menuItem2);
        if (ModulePermissions.hasModule(context, Feature.ORDER)) {
            // The extra key differs from entry to entry (ORDER_TYPE, TYPE, PAYMENT_TYPE,
            // VISIT_TYPE), so each value sits under its own key name.
            Bundle params = new Bundle();
            params.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
            // The label comes from Feature.ORDER.getDisplayName() rather than a string resource,
            // as it does for invoice, delivery, return and sample requisition.
            OptionMenuItem item =
                    new OptionMenuItem(
                            Feature.ORDER.getDisplayName(),
                            R.drawable.ic_order_cart,
                            OrderOptionActivity.class,
                            params);
            item.setEnabled(true);
            menuItems.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.INVOICE)) {
            // Invoice, like sample requisition below, is built without a Bundle.
            OptionMenuItem item =
                    new OptionMenuItem(
                            Feature.INVOICE.getDisplayName(),
                            R.drawable.ic_invoice_new,
                            InvoiceOptionActivity.class);
            item.setEnabled(true);
            menuItems.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.DELIVERY)) {
            Bundle b = new Bundle();
            b.putString("TYPE", "DELIVERY_LIST_FROM_REPORT_MENU");
            OptionMenuItem item =
                    new OptionMenuItem(
                            Feature.DELIVERY.getDisplayName(),
                            R.drawable.ic_order_list,
                            DeliveryOptionActivity.class,
                            b);
            item.setEnabled(true);
            menuItems.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.RETURN)) {
            Bundle b = new Bundle();
            b.putString("TYPE", "RETURN_LIST_FROM_REPORT");
            OptionMenuItem item =
                    new OptionMenuItem(
                            Feature.RETURN.getDisplayName(),
                            R.drawable.ic_return_new,
                            ReturnOptionActivity.class,
                            b);
            item.setEnabled(true);
            menuItems.add(item);
        }
        if (ModulePermissions.hasModule(context, Feature.PAYMENT)) {
            Bundle params = new Bundle();
            params.putString("PAYMENT_TYPE", "PAYMENT_HISTORY_FROM_REPORT");
            OptionMenuItem item =
                    new OptionMenuItem(
                            Feature.PAYMENT.getDisplayName(),
                            R.drawable.ic_payment_new,
                            PaymentOptionActivity.class,
                            params);
            item.setEnabled(true);
            menuItems.add(item);
        }
        // Attendance needs both the module flag and REPORT_VIEW_ATTENDED_USERS; either one alone
        // adds nothing.
        if (ModulePermissions.hasModule(context, Feature.USER_ATTENDANCE)
                && UserPermissions.hasPermission(context, Permission.REPORT_VIEW_ATTENDED_USERS)) {
            // The UserDTO is filled from stored user preferences and passed with putSerializable,
            // so UserDTO has to stay Serializable for this call to compile.
            UserDTO user = new UserDTO();
            user.setId(UserPrefs.getUserId(context));
            user.setUserName(UserPrefs.getUserName(context));
            user.setUserCode(UserPrefs.getUserCode(context));
            user.setDesignation(UserPrefs.getUserDesignation(context));
            UserRoleDTO role = new UserRoleDTO();
            // Only the role name is set; the role's other fields keep their defaults.
            role.setUserRoleName(UserPrefs.getUserRoleName2(context));
            user.setUserRole(role);
            Bundle params = new Bundle();
            params.putSerializable("USER_DETAILS_KEY", user);
            OptionMenuItem item =
                    new OptionMenuItem(
                            context.getString(R.string.report_menu_attendance),
                            R.drawable.ic_new_attendance_menu,
                            AttendanceMonthlyReportActivity.class,
                            params);
            item.setEnabled(true);
            menuItems.add(item);
        }
        // Engagement takes its label from a string resource through context.getString, not from
        // Feature.getDisplayName().
        if (ModulePermissions.hasModule(context, Feature.ENGAGEMENT)) {
            Bundle params = new Bundle();
            params.putString("VISIT_TYPE", "VISIT_HISTORY_FROM_REPORT");
            OptionMenuItem item =
                    new OptionMenuItem(
                            context.getString(R.string.engagement),
                            R.drawable.ic_visit_list_new,
                            EngagementOptionActivity.class,
                            params);
            item.setEnabled(true);
            menuItems.add(item);
        }
        // Project demand needs both the module flag and VIEW_PROJECT_DEMAND.
        if (ModulePermissions.hasModule(context, Feature.PROJECT) && UserPermissions.hasPermission(context, Permission.VIEW_PROJECT_DEMAND)) {
            MenuItem2 item = new MenuItem2(
                    R.string.dashboard_menu_project_demand,
                    R.drawable.ic_demand,
                    R.id.dest_project_demand_list);
            item.setEnabled(true);
            menuItems.add(item);
        }
        // Sample requisition is gated by its module flag alone.
        if (ModulePermissions.hasModule(context, Feature.SAMPLE_REQUISITION)) {
            OptionMenuItem item = new OptionMenuItem(
                    Feature.SAMPLE_REQUISITION.getDisplayName(),
                    R.drawable.ic_requistation,
                    RequisitionOptionActivity.class);
            item.setEnabled(true);
            menuItems.add(item);
        }
        // Service income, like summary, has no module check and depends only on
        // VIEW_SERVICE_INCOME, so it can appear even when every module is off.
        if (UserPermissions.hasPermission(context, Permission.VIEW_SERVICE_INCOME)) {
            MenuItem2 item =new MenuItem2(
                    R.string.service_income,
                    R.drawable.ic_service,
                    R.id.dest_service_income_list);
            item.setEnabled(true);
            menuItems.add(item);
        }

        return menuItems;
    }
}
