/*
 * Drives the order screens of a user in the AKIJ_FLOUR organization against the local server.
 * addCustomer adds that user and a customer, and openOrder signs in, syncs and opens an order from
 * the customer list. Quantities and offer prices are typed into product rows found by name, and
 * the tests check the cart totals, the preview dialog's figures and the order the server stores.
 * They also cover the customer's order list, its details dialog and approval. Dialog contents are
 * read only after polling with await, because server replies arrive on the main looper.
 */
package com.dalveno.generic.akijFlour.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Orders of a user of the akijFlour organization: products with quantities and offer prices,
 * preview and submit; the customer's orders, their details and approval. A tall screen shows
 * every product row at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AkijFlourOrderTest extends StandInTest {
    /**
     * The server collection that holds orders, used to prove nothing is stored before confirming
     * and to read the submitted order.
     */
    private static final String ORDERS = "f-sales/api/sampleco/fenrobex";

    /**
     * Mango's trade price is 25, cut to an offer of 22, and Orange is 40. That gives 4 × 22 = 88
     * and 2 × 40 = 80, so the cart total is 168.
     */
    @Test
    public void anOrderWithAnOfferPriceIsPreviewedWithTheServersTotalsAndSubmitted() throws Exception {
        long customerId = addCustomer();
        HomeActivity order = openOrder(customerId);
        RecyclerView products = order.findViewById(R.id.rv_products);
        assertEquals("Rupa Store", text(order, R.id.tv_party));
        // The rows are looked up again on each call, since every type() call idles the looper and
        // the list may rebind.
        type(product(products, "Mango Juice 250 ml"), R.id.et_quantity, "4");
        type(product(products, "Mango Juice 250 ml"), R.id.et_offer_price, "22");
        type(product(products, "Orange Drink 500 ml"), R.id.et_quantity, "2");
        assertEquals("Tk 88.0", text(product(products, "Mango Juice 250 ml"), R.id.tv_sub_total));
        assertEquals("2 products, total Tk 168", text(order, R.id.tv_cart_total));
        // Back from the cart, a new quantity keeps the offer price the list shows again.
        order.findViewById(R.id.btn_cart).performClick();
        // Waits until the cart screen, which carries the preview button, has replaced the product
        // list.
        await(() -> order.findViewById(R.id.btn_preview) != null);
        order.getOnBackPressedDispatcher().onBackPressed();
        // Going back builds a new product list, so the test waits for its three rows and looks it
        // up again.
        await(() -> order.findViewById(R.id.rv_products) != null
                && ((RecyclerView) order.findViewById(R.id.rv_products)).getChildCount() == 3);
        RecyclerView again = order.findViewById(R.id.rv_products);
        // A sub total of 88 after retyping 4 shows the offer price of 22 was kept; the trade price
        // would give 100.
        type(product(again, "Mango Juice 250 ml"), R.id.et_quantity, "4");
        assertEquals("Tk 88.0", text(product(again, "Mango Juice 250 ml"), R.id.tv_sub_total));

        order.findViewById(R.id.btn_cart).performClick();
        await(() -> order.findViewById(R.id.btn_preview) != null);
        // Two cart lines, one for each product that has a quantity.
        assertEquals(2, ((ViewGroup) order.findViewById(R.id.ll_items)).getChildCount());
        assertEquals("2 products, total Tk 168", text(order, R.id.tv_total));
        order.findViewById(R.id.btn_preview).performClick();
        View preview = awaitPreview(order);
        assertEquals(2, ((ViewGroup) preview.findViewById(R.id.ll_items)).getChildCount());
        View mango = ((ViewGroup) preview.findViewById(R.id.ll_items)).getChildAt(0);
        assertEquals("Mango Juice 250 ml", text(mango, R.id.tv_product_name));
        assertEquals("Tk 22", text(mango, R.id.tv_discounted_price));
        // The preview's sub total is at trade price, 4 × 25 + 2 × 40 = 180. The discount is 4 ×
        // (25 − 22) = 12, leaving 168.
        assertEquals("Tk 180", text(preview, R.id.tv_sub_total));
        assertEquals("Tk 12", text(preview, R.id.tv_discount));
        // own() is used because each item line also holds a tv_total view, and text() would return
        // the first one it finds.
        assertEquals("Tk 168", own(preview, R.id.tv_total));
        // The preview alone must not store an order.
        assertTrue(server.items(ORDERS).isEmpty());

        preview.findViewById(R.id.btn_confirm).performClick();
        // Polls by prefix, because the order id is known only after the server stores it.
        await(() -> message("The order was submitted\nOrder id: ") != null);
        JsonObject stored = server.items(ORDERS).get(0);
        assertEquals("Order id: " + stored.get("id").getAsLong(), message("The order was submitted").split("\n")[1]);
        assertEquals(customerId, stored.getAsJsonObject("customer").get("id").getAsLong());
        assertEquals(168, stored.get("totalAmount").getAsDouble(), 0.001);
        JsonArray items = stored.getAsJsonArray("items");
        assertEquals(4, items.get(0).getAsJsonObject().get("quantity").getAsDouble(), 0.001);
        // The stored discount is per unit, 25 − 22 = 3, not the line's 12.
        assertEquals(3, items.get(0).getAsJsonObject().get("discount").getAsDouble(), 0.001);
        // Its OK closes the order screens back to where the order was opened.
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK button's handler finish the order screens before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(order.isFinishing());
    }

    /**
     * Two orders are stored, and only the one of the opened customer may appear in its list.
     */
    @Test
    public void theCustomersOrderIsOpenedFromItsListAndApproved() throws Exception {
        long customerId = addCustomer();
        // This customer's order has figures that agree: sub total 100 = 4 × 25, discount 12 = 4 ×
        // 3, total 88. It has no approval flag, so the list shows it as Pending.
        long orderId = server.add(ORDERS, JsonParser.parseString("{\"customer\": {\"id\": " + customerId
                + ", \"customerName\": \"Rupa Store\", \"customerCode\": \"C-077\"}, \"distributor\": {\"id\": 1, \"name\": \"Rahman Traders\"},"
                + " \"totalAmount\": 88, \"subTotal\": 100, \"discountTotal\": 12, \"items\": [{\"product\": {\"id\": 1, \"name\":"
                + " \"Mango Juice 250 ml\"}, \"quantity\": 4, \"price\": 25, \"discount\": 3, \"discountTotal\": 12,"
                + " \"totalAmount\": 88}]}").getAsJsonObject());
        // An order of customer id 1, which the list must leave out for the count of 1 to hold.
        server.add(ORDERS, JsonParser.parseString("{\"customer\": {\"id\": 1, \"customerName\": \"Karim Store\"}, \"items\": []}")
                .getAsJsonObject());
        // Signs in as the user addCustomer added; it has the manager's password.
        openHome("miller", "manager123");
        // The details screen gets the customer as a CustomerDTO in the CUSTOMER_DETAILS_KEY extra.
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class, new Intent()
                .putExtra("CUSTOMER_DETAILS_KEY", customer(customerId))).setup().get();
        RecyclerView menu = details.findViewById(R.id.recycler_view);
        // The menu grid may fill after setup, so the test polls for the Orders item before
        // clicking it.
        await(() -> menuItem(menu, "Orders") != null);
        menuItem(menu, "Orders").performClick();
        // The list is built from the intent that the details screen started.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_items);
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Rupa Store", text(row, R.id.tv_customer));
        assertEquals("Distributor: Rahman Traders", text(row, R.id.tv_distributor));
        assertEquals("Pending", text(row, R.id.tv_status));

        // Clicking row 0 opens the details dialog, whose items appear only after the server
        // replies.
        rows.performItemClick(row, 0, 0);
        View order = awaitDetails(list);
        assertEquals("Status: Pending", text(order, R.id.tv_status));
        assertEquals("Mango Juice 250 ml", text(((ViewGroup) order.findViewById(R.id.ll_items)).getChildAt(0), R.id.tv_product_name));
        assertEquals("Total: Tk 88", own(order, R.id.tv_total));
        // Approving must update the dialog's status, hide its button, set approved on the stored
        // order and refresh the row in the list.
        order.findViewById(R.id.btn_approve).performClick();
        await(() -> message("Approve successful") != null);
        await(() -> "Status: Approved".equals(text(order, R.id.tv_status)));
        assertEquals(View.GONE, order.findViewById(R.id.btn_approve).getVisibility());
        assertTrue(server.items(ORDERS).stream().anyMatch(item -> item.get("id").getAsLong() == orderId
                && item.get("approved").getAsBoolean()));
        assertEquals("Approved", text(rows.getAdapter().getView(0, null, rows), R.id.tv_status));
    }

    /**
     * Turns on the setting that shows stock during ordering. The distributor's stock for Mango
     * appears as 240.0, while Orange shows none.
     */
    @Test
    public void rowsShowTheDistributorsStockRefuseAnOfferAboveTheTradePriceAndTakeEditsAfterAnUnreadableQuantity() throws Exception {
        server.add("ralbeNor", JsonParser.parseString("{\"settingsName\": \"CHECK_STOCK_DURING_SECONDARY_ORDER\", "
                + "\"settingsValue\": \"true\", \"valueType\": \"BOOLEAN\"}").getAsJsonObject());
        HomeActivity order = openOrder(addCustomer());
        RecyclerView products = order.findViewById(R.id.rv_products);
        View mango = product(products, "Mango Juice 250 ml");
        // The stock arrives after the rows are shown, so the test polls for it.
        await(() -> "240.0".equals(text(product(products, "Mango Juice 250 ml"), R.id.tv_initial_quantity)));
        assertEquals("", text(product(products, "Orange Drink 500 ml"), R.id.tv_initial_quantity));

        // The offer of 30 is above Mango's trade price of 25. The field shows an error, and the
        // total uses the trade price: 2 × 25 = 50.
        type(mango, R.id.et_quantity, "2");
        type(mango, R.id.et_offer_price, "30");
        assertEquals("The offer price can not be greater than the trade price",
                ((EditText) mango.findViewById(R.id.et_offer_price)).getError().toString());
        assertEquals("1 products, total Tk 50", text(order, R.id.tv_cart_total));
        // A quantity of "." cannot be read. The next total, 130 = 50 + 2 × 40, shows that Mango's
        // earlier quantity still counts and that the Orange edit was still taken.
        type(mango, R.id.et_quantity, ".");
        type(product(products, "Orange Drink 500 ml"), R.id.et_quantity, "2");
        assertEquals("2 products, total Tk 130", text(order, R.id.tv_cart_total));
    }

    /** A customer of distributor 1, and a user like the manager in the akijFlour organization who may order. */
    private long addCustomer() {
        // Takes the manager's user entry, drops its id so the server assigns a new one, and
        // renames it miller. It then moves the user into the AKIJ_FLOUR organization and grants
        // the ORDER module with CREATE_SECONDARY_ORDER. The returned value is the id the server
        // gives the new customer, which belongs to distributor 1.
        JsonObject user = server.items("user").stream()
                .filter(item -> "manager".equals(item.get("username").getAsString())).findFirst().get();
        user.remove("id");
        user.addProperty("username", "miller");
        user.getAsJsonObject("organization").addProperty("organizationCode", "AKIJ_FLOUR");
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(JsonParser.parseString(
                "{\"moduleNameEnum\": \"ORDER\", \"isSubscribed\": true, \"resourceList\": "
                        + "[{\"resourceEnum\": \"CREATE_SECONDARY_ORDER\", \"isSubscribed\": true}]}"));
        server.add("user", user);
        return server.add("customer", JsonParser.parseString("{\"customerName\": \"Rupa Store\", \"customerCode\": \"C-077\", "
                + "\"isApproved\": true, \"marketList\": [{\"id\": 2, \"marketName\": \"Gulshan\", "
                + "\"solnoTo\": {\"id\": 2, \"solnoToName\": \"Area\"}}], \"customerDistributorList\": [{\"id\": 1, \"distributor\": {\"id\": 1, "
                + "\"name\": \"Rahman Traders\", \"code\": \"D-001\"}}]}").getAsJsonObject());
    }

    /**
     * Finds the server's JSON for the id and maps it with Gson. It throws NoSuchElementException
     * when no customer has that id.
     */
    private CustomerDTO customer(long id) {
        return new Gson().fromJson(server.items("customer").stream()
                .filter(item -> item.get("id").getAsLong() == id).findFirst().get(), CustomerDTO.class);
    }

    /** Syncs the products, then opens a new order from the customer's row in the customer list. */
    private HomeActivity openOrder(long customerId) throws Exception {
        // Syncing must finish first, or the order screen would have no products. Completion is
        // recognised when the last sync step's status ends in " synced".
        openHome("miller", "manager123");
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        ViewGroup steps = sync.findViewById(R.id.sync_list);
        await(() -> text(steps.getChildAt(steps.getChildCount() - 1), R.id.tv_sync_status).endsWith(" synced"));
        HomeActivity order = orderFrom(Robolectric.buildActivity(CustomerListActivity.class).setup().get(), customerId);
        RecyclerView products = order.findViewById(R.id.rv_products);
        await(() -> products.getChildCount() == 3);
        return order;
    }

    /** The shown row of the product of that name. */
    private static View product(RecyclerView list, String name) {
        // Only attached rows are searched. The tall-screen qualifier keeps all three rows
        // attached, and a name with no row fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) return list.getChildAt(i);
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Idling after setText lets the text watchers' posted work update the sub totals and the cart
     * total before they are read.
     */
    private static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the preview dialog, once the server answered the preview. */
    private View awaitPreview(HomeActivity home) throws InterruptedException {
        // The preview dialog lives three fragment levels down: the activity's primary navigation
        // fragment, then that fragment's own primary navigation fragment, whose child manager
        // holds the dialog under the tag "preview". The dialog's body is returned once its item
        // list has at least one line from the server.
        Fragment lines = home.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment();
        await(() -> lines.getChildFragmentManager().findFragmentByTag("preview") != null
                && ((DialogFragment) lines.getChildFragmentManager().findFragmentByTag("preview")).getDialog() != null);
        Dialog dialog = ((DialogFragment) lines.getChildFragmentManager().findFragmentByTag("preview")).getDialog();
        await(() -> ((ViewGroup) dialog.findViewById(R.id.ll_items)).getChildCount() > 0);
        return (View) dialog.findViewById(R.id.ll_items).getParent();
    }

    /** The view of the order's details, once the server answered them. */
    private static View awaitDetails(OrderListActivity list) throws InterruptedException {
        // The same wait as awaitPreview, but the details dialog is tagged "details" in the
        // activity's own fragment manager.
        await(() -> list.getSupportFragmentManager().findFragmentByTag("details") != null
                && ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("details")).getDialog() != null);
        Dialog dialog = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("details")).getDialog();
        await(() -> ((ViewGroup) dialog.findViewById(R.id.ll_items)).getChildCount() > 0);
        return (View) dialog.findViewById(R.id.ll_items).getParent();
    }

    /** The text of the dialog's own view of the id (its lines hold views of the same ids). */
    private static String own(View dialog, int id) {
        // Only the direct children of the dialog's body are checked, so views with the same id
        // inside item lines are skipped. It returns null when no child has the id.
        ViewGroup body = (ViewGroup) dialog;
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i).getId() == id) return ((TextView) body.getChildAt(i)).getText().toString();
        }
        return null;
    }

    /**
     * Returns null rather than failing, so await can poll until the grid shows the item.
     */
    private static View menuItem(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(text(grid.getChildAt(i), R.id.tv_menu_title))) return grid.getChildAt(i);
        }
        return null;
    }

    /** The message of a shown dialog that starts with the text, or null. */
    private static String message(String start) {
        // Checks every shown dialog, oldest first, and returns the first one still showing whose
        // message starts with the given text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && view != null && view.getText().toString().startsWith(start)) {
                return view.getText().toString();
            }
        }
        return null;
    }

}
