/*
 * Builds summary menu entries for order and invoice history, adding each only when
 * ModulePermissions reports its module, order first. Each is an OptionMenuItem labelled with the
 * Feature display name that opens its activity with a history-type string in its Bundle. A null
 * context gives an empty list.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.order.OrderOptionActivity;

import java.util.ArrayList;
import java.util.List;

import model.Feature;
import model2.MenuItem2;
import model2.OptionMenuItem;

public class SummaryMenuBuilder {

    public static List<MenuItem2> buildSummaryOptions(final Context context) {
        List<MenuItem2> menuItems = new ArrayList<>();
        if (context == null) {
            return menuItems;
        }

        // Order menu
        if (ModulePermissions.hasModule(context, Feature.ORDER)) {
            Bundle locationOrder = new Bundle();
            // The order entry passes its type under ORDER_TYPE, while the invoice entry uses plain
            // TYPE.
            locationOrder.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_SUMMARY");
            OptionMenuItem menuOrder =
                    new OptionMenuItem(
                            Feature.ORDER.getDisplayName(),
                            R.drawable.ic_order,
                            OrderOptionActivity.class, locationOrder);
            menuOrder.setEnabled(true);
            menuItems.add(menuOrder);
        }
        // Invoice menu
        if (ModulePermissions.hasModule(context, Feature.INVOICE)) {
            Bundle locationInvoice = new Bundle();
            // Key is TYPE, not ORDER_TYPE as in the order entry, so each bundle key must be kept
            // in step with its own activity.
            locationInvoice.putString("TYPE", "INVOICE_HISTORY_FROM_SUMMARY");
            OptionMenuItem menuInvoice =
                    new OptionMenuItem(
                            Feature.INVOICE.getDisplayName(),
                            R.drawable.ic_invoice_new,
                            InvoiceOptionActivity.class, locationInvoice);
            menuInvoice.setEnabled(true);
            menuItems.add(menuInvoice);
        }
        return menuItems;
    }

}
