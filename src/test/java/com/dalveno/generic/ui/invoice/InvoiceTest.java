/*
 * Checks the invoice flow for three kinds of order against the server's stored items: approved
 * orders waiting on the team tab are ticked and turned into invoices, the invoices are listed,
 * opened and, where allowed, cancelled from the report tab, and the summary screen totals invoiced
 * quantities and amounts per product and per party. Each test stores its orders, adds a user
 * granted only the named invoice resources and signs in, keeping the dashboard in the home field
 * that the navigation helpers start from. Screens are chained by tapping a menu entry by title,
 * reading the started Intent from the shadow and building the target activity from it. Dialog and
 * list helpers return empty values until results appear, so await can poll them, and every
 * expected total is worked out from the LINES order lines.
 */
package com.dalveno.generic.ui.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.order.OrderOptionActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Invoices: made of the approved orders from the team tab's pending menu, listed, opened and
 * cancelled from the report tab's menu, and summed per product and party from its summary menu.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends StandInTest {
    /**
     * Two order lines, 4 of one product for 92 and 2 of another for 80, adding up to the 172
     * total; the summary figures below are sums of these.
     */
    private static final String LINES = "orderDetails: [{product: {id: 1, name: 'Mango Juice 250 ml'}, quantity: 4,"
            + " totalAmount: 92}, {product: {id: 2, name: 'Orange Drink 500 ml'}, quantity: 2, totalAmount: 80}],"
            + " totalAmount: 172";
    /**
     * A customer fragment reused so several orders share one party.
     */
    private static final String KARIM = "customer: {id: 1, customerName: 'Karim Store'}";
    /**
     * Set by each test through openHome before any navigation helper runs, since they all start
     * from this dashboard.
     */
    private HomeActivity home;

    @Test
    public void retailerToDealerOrdersAreInvoicedListedOpenedCancelledAndSummed() throws Exception {
        String dealer = "dealer: {id: 1, name: 'Hasan Enterprise'}, isApproved: true, ";
        long first = server.add("retailerToGalriMex", json("{" + KARIM + ", " + dealer + LINES + "}"));
        long second = server.add("retailerToGalriMex", json("{" + KARIM + ", " + dealer
                + "orderDetails: [{product: {id: 1, name: 'Mango Juice 250 ml'}, quantity: 2, totalAmount: 46}], totalAmount: 46}"));
        long third = server.add("retailerToGalriMex", json("{customer: {id: 2, customerName: 'Rupa Store'}, " + dealer + LINES + "}"));
        // This order lacks the dealer and isApproved fields, so only the first three wait for an
        // invoice.
        server.add("retailerToGalriMex", json("{" + KARIM + ", " + LINES + "}"));
        home = openHome(addUser("CREATE_CUSTOMER_RETAILER_INVOICE", "RETAILER_TO_DEALER_INVOICED_PRODUCT_SUMMARY"), "manager123");

        OrderListActivity orders = waitingOrders(R.string.order_option_retailer_to_dealer, 3);
        createInvoices(orders, 3);
        // 3 of 3 shows the invoices are created one per order; every shown dialog is checked
        // because the result dialog is now the latest.
        assertTrue(progressShown("Creating invoice 3 of 3"));
        await(() -> ((ListView) orders.findViewById(R.id.lv_orders)).getAdapter().getCount() == 0);
        // The third order's invoice is found by its orderId, and its customer is taken from the
        // order.
        JsonObject invoice = invoiceOf("retailerToElvaRix", third);
        assertEquals("Rupa Store", invoice.getAsJsonObject("customer").get("customerName").getAsString());
        // Invoiced orders are marked isComplete on the server and leave the waiting list.
        assertTrue(item("retailerToGalriMex", first).get("isComplete").getAsBoolean());

        InvoiceListActivity list = invoices(R.string.invoice_option_retailer_to_dealer, 3);
        long id = invoice.get("id").getAsLong();
        // A row reads "Invoice <id>: <party>", a line break, then "Tk" and the total.
        open(list, "Invoice " + id + ": Rupa Store\nTk 172");
        await(() -> ("Invoice id: " + id).equals(text(list, R.id.tv_invoice_id)));
        assertEquals("Rupa Store", text(list, R.id.tv_party));
        // One product row for each of the invoice's two order lines.
        assertEquals(2, ((LinearLayout) list.findViewById(R.id.ll_products)).getChildCount());
        assertEquals("Total: Tk 172", text(list, R.id.tv_total_amount));
        // Cancelling sets the stored status to CANCELLED and drops the invoice from the list,
        // leaving two, with the second order's invoice at position 1.
        list.findViewById(R.id.btn_cancel_invoice).performClick();
        await(() -> "The invoice was cancelled".equals(message()));
        assertEquals("CANCELLED", item("retailerToElvaRix", id).get("status").getAsString());
        await(() -> rows(list).size() == 2);
        assertEquals("Invoice " + invoiceOf("retailerToElvaRix", second).get("id") + ": Karim Store\nTk 46", rows(list).get(1));

        Activity summary = summary(R.string.invoice_option_retailer_to_dealer);
        TabLayout tabs = summary.findViewById(R.id.tab_layout);
        assertEquals(List.of("Product", "Customer"), List.of(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText()));
        // The cancelled invoice is left out: the first product 4 + 2 = 6 for 92 + 46 = 138, the
        // second 2 for 80, total 8 for 218.
        assertEquals(List.of("Mango Juice 250 ml|6|138", "Orange Drink 500 ml|2|80", "Total|8|218"), summaryRows(summary, 3));
        tabs.getTabAt(1).select();
        // The party tab counts invoices, not units: the customer's two invoices of 172 + 46 = 218.
        assertEquals(List.of("Karim Store|2|218", "Total|2|218"), summaryRows(summary, 2));
    }

    @Test
    public void dealersOrdersAreInvoicedAsDealerInvoicesCountedPerDealer() throws Exception {
        String approved = "distributor: {id: 1, name: 'Rahman Traders'}, isApproved: true, ";
        long first = server.add("galriMex", json("{dealer: {id: 1, name: 'Hasan Enterprise'}, " + approved + LINES + "}"));
        server.add("galriMex", json("{dealer: {id: 2, name: 'Molla Agency'}, " + approved + LINES + "}"));
        home = openHome(addUser("CREATE_DISTRIBUTOR_INVOICE"), "manager123");

        // Both dealer orders are approved, so both wait and both become elvaRix invoices.
        createInvoices(waitingOrders(R.string.order_option_dealer, 2), 2);
        JsonObject invoice = invoiceOf("elvaRix", first);
        assertEquals("Hasan Enterprise", invoice.getAsJsonObject("dealer").get("name").getAsString());
        // The invoice keeps the order's 172 total.
        assertEquals(172, invoice.get("totalAmount").getAsInt());

        InvoiceListActivity list = invoices(R.string.invoice_option_dealer, 2);
        long id = invoice.get("id").getAsLong();
        open(list, "Invoice " + id + ": Hasan Enterprise\nTk 172");
        await(() -> ("Invoice id: " + id).equals(text(list, R.id.tv_invoice_id)));
        list.findViewById(R.id.btn_cancel_invoice).performClick();
        await(() -> "The invoice was cancelled".equals(message()));
        assertEquals("CANCELLED", item("elvaRix", id).get("status").getAsString());

        // Without the dealers' invoiced-product summary granted, the dealer tab is the only one.
        Activity summary = summary(R.string.invoice_option_dealer);
        assertEquals(1, ((TabLayout) summary.findViewById(R.id.tab_layout)).getTabCount());
        // With the first dealer's invoice cancelled, only the other dealer's single invoice of 172
        // is counted.
        assertEquals(List.of("Molla Agency|1|172", "Total|1|172"), summaryRows(summary, 2));
    }

    @Test
    public void retailersOrdersAreInvoicedAsCustomerInvoicesShownAsListed() throws Exception {
        // A single approved fenroBex order, which becomes a customerInvoice.
        long order = server.add("fenroBex", json("{" + KARIM + ", isApproved: true, " + LINES + "}"));
        home = openHome(addUser("CREATE_CUSTOMER_RETAILER_INVOICE", "CUSTOMER_INVOICED_PRODUCT_SUMMARY"), "manager123");

        createInvoices(waitingOrders(R.string.order_option_secondary, 1), 1);
        assertTrue(progressShown("Creating invoice 1 of 1"));
        long id = invoiceOf("customerInvoice", order).get("id").getAsLong();

        InvoiceListActivity list = invoices(R.string.invoice_option_customer, 1);
        open(list, "Invoice " + id + ": Karim Store\nTk 172");
        await(() -> ("Invoice id: " + id).equals(text(list, R.id.tv_invoice_id)));
        assertEquals(2, ((LinearLayout) list.findViewById(R.id.ll_products)).getChildCount());
        // The app cancels no customer invoice.
        assertEquals(View.GONE, list.findViewById(R.id.btn_cancel_invoice).getVisibility());

        Activity summary = summary(R.string.invoice_option_customer);
        // One invoice, so the product rows are its order lines: 4 for 92, 2 for 80, total 6 for
        // 172.
        assertEquals(List.of("Mango Juice 250 ml|4|92", "Orange Drink 500 ml|2|80", "Total|6|172"), summaryRows(summary, 3));
        ((TabLayout) summary.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(List.of("Karim Store|1|172", "Total|1|172"), summaryRows(summary, 2));
    }

    /** A user like the manager, with its password, with the invoice module and these resources. */
    private String addUser(String... resources) {
        // The stored manager record itself is taken, and its id dropped, before it is renamed and
        // stored again.
        JsonObject user = server.items("user").stream()
                .filter(item -> "manager".equals(item.get("username").getAsString())).findFirst().get();
        user.remove("id");
        user.addProperty("username", "invoicer");
        // Each named resource is granted as subscribed; resources not named are absent from the
        // list.
        JsonArray granted = new JsonArray();
        for (String resource : resources) {
            granted.add(json("{resourceEnum: '" + resource + "', isSubscribed: true}"));
        }
        JsonObject module = json("{moduleNameEnum: 'INVOICE', isSubscribed: true}");
        module.add("resourceList", granted);
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(module);
        server.add("user", user);
        // Returned so the call can go straight into openHome.
        return "invoicer";
    }

    /** Team tab, Invoice, then the kind of order: the approved orders waiting for their invoice. */
    private OrderListActivity waitingOrders(int kind, int count) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_team);
        // The options screen has one entry per order kind, titled by the string resource the
        // caller passes.
        OrderOptionActivity options = open(home, R.id.menu_recycler, "Invoice", OrderOptionActivity.class);
        OrderListActivity orders = open(options, R.id.recycler_view, options.getString(kind), OrderListActivity.class);
        ListView rows = orders.findViewById(R.id.lv_orders);
        // Waiting for the expected order count makes sure the rows exist before they are ticked.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        return orders;
    }

    /** Ticks the orders and creates their invoices. */
    private static void createInvoices(OrderListActivity orders, int count) throws InterruptedException {
        ListView rows = orders.findViewById(R.id.lv_orders);
        for (int i = 0; i < count; i++) {
            // Clicks the first count rows by position; getChildAt reaches only rows already laid
            // out.
            rows.performItemClick(rows.getChildAt(i), i, i);
        }
        orders.findViewById(R.id.btn_submit).performClick();
        // After the result dialog shows, it is dismissed so message() returns "" until another
        // dialog shows, and a later wait cannot match this one.
        await(() -> (count + " invoices were created").equals(message()));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Report tab, Invoice, then the kind of invoice: its list once it shows count rows. */
    private InvoiceListActivity invoices(int kind, int count) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_report);
        InvoiceOptionActivity options = open(home, R.id.menu_recycler, "Invoice", InvoiceOptionActivity.class);
        InvoiceListActivity list = open(options, R.id.recycler_view, options.getString(kind), InvoiceListActivity.class);
        // rows gives an empty list until the adapter is set, so polling works before the list has
        // loaded.
        await(() -> rows(list).size() == count);
        return list;
    }

    /** Report tab, Summary, Invoice, then the kind of invoice: its summary screen. */
    private Activity summary(int kind) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_report);
        // Lets the tab switch settle before the Summary entry is looked up in the grid.
        shadowOf(Looper.getMainLooper()).idle();
        // Summary starts no screen: the Invoice entry tapped next is in the same grid and leads to
        // InvoiceOptionActivity, whose kind entry opens the summary screen.
        tap(home.findViewById(R.id.menu_recycler), home.getString(R.string.navigation_summary));
        InvoiceOptionActivity options = open(home, R.id.menu_recycler, "Invoice", InvoiceOptionActivity.class);
        return open(options, R.id.recycler_view, options.getString(kind), InvoiceSummaryActivity.class);
    }

    private static void open(InvoiceListActivity list, String row) {
        ListView view = list.findViewById(R.id.lv_invoices);
        // Matches the row by its full text; the assertion message lists the rows shown when it is
        // absent.
        int position = rows(list).indexOf(row);
        assertTrue(row + " not in " + rows(list), position >= 0);
        view.performItemClick(null, position, position);
        // The click loads the invoice's details into this same screen; idling runs the queued work
        // before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(InvoiceListActivity list) {
        ListView view = list.findViewById(R.id.lv_invoices);
        List<String> rows = new ArrayList<>();
        // Stops at once while the adapter is null, giving an empty list.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(view.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** The texts of the shown tab's rows, once it shows count rows, each row's texts joined by "|". */
    private static List<String> summaryRows(Activity summary, int count) throws InterruptedException {
        // Requiring the last row's first text to be non-empty waits until the rows are filled, not
        // just added.
        await(() -> container(summary) != null && container(summary).getChildCount() == count
                && ((TextView) ((ViewGroup) container(summary).getChildAt(count - 1)).getChildAt(0)).length() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ViewGroup row = (ViewGroup) container(summary).getChildAt(i);
            // Joins the three columns, for example "Total|8|218": the label, the quantity or
            // invoice count, and the amount.
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText()
                    + "|" + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }

    private static LinearLayout container(Activity summary) {
        View content = summary.findViewById(R.id.tab_content);
        // Gives null until the tab's content and its row container exist, which the await above
        // relies on.
        return content == null ? null : content.findViewById(R.id.container);
    }

    /** Taps the menu entry of that title in the screen's grid and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int gridId, String title, Class<T> screen) {
        // Idles first so the grid has laid out its entries before tap reads them.
        shadowOf(Looper.getMainLooper()).idle();
        tap(from.findViewById(gridId), title);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the expected class name if the entry started a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void tap(RecyclerView menu, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first matching entry is clicked, and the looper is idled again so the click's
        // work runs before the caller reads the started Intent.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(text(menu.getChildAt(i), R.id.tv_menu_title))) {
                menu.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no laid-out entry has that title.
        fail("no menu entry " + title);
    }

    /** The invoice the server made of that order. */
    private JsonObject invoiceOf(String entity, long orderId) {
        // Invoices point back to their order through orderId; get() throws if no invoice was made
        // from it.
        return server.items(entity).stream().filter(item -> item.get("orderId").getAsLong() == orderId).findFirst().get();
    }

    private JsonObject item(String entity, long id) {
        return server.items(entity).stream().filter(item -> item.get("id").getAsLong() == id).findFirst().get();
    }

    /** Whether a progress dialog with that message was shown. */
    private static boolean progressShown(String text) {
        // Scans every dialog shown so far, not just the latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && text.equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    /** The message of the latest dialog shown, or "". */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed or absent dialog gives "", so a closed result dialog cannot satisfy a later
        // wait.
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return view == null ? "" : view.getText().toString();
    }

    private static JsonObject json(String text) {
        // parseString reads leniently, which the unquoted keys and single quotes used in this file
        // need.
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
