/*
 * Drives the order screens under Robolectric by tapping their views, and checks both what they
 * show and the records left on the `server` object the base class provides. Most tests seed orders
 * with `server.add`, sign in through `openHome`, and walk from a menu grid to an
 * `OrderListActivity` or `OrderAddActivity` with `open`. They then wait with `await` or
 * `awaitDialog` for work the screens finish later. The private helpers build on one another:
 * `customerDetails` calls `addUser` and then `sync`, and `addLine` expects the products the sync
 * put on the device. No state is shared between tests apart from the inherited fixture.
 */
package com.dalveno.generic.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.report.SaveListActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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

import java.util.Arrays;

import app.order.SavedOrderAdapter;
import app.quadero.FenroBexAddPresenter;
import dao.OrderDao;
import model2.MenuItem2;

/**
 * Order lists, details and approval (retailers', distributors', retailer-to-dealer and dealers'
 * orders), saved orders submitted from the saved list, and orders by serial and to dealers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderTest extends StandInTest {
    /**
     * Order lines shared by several seeded orders, spliced into JSON objects. The first line is
     * 100 less a discount of 8, so 92; the second is 80. That gives a sub-total of 180, a discount
     * total of 8 and a total of 172, the "Tk 172" that list rows and detail screens are expected
     * to show.
     */
    private static final String LINES = "'orderDetails': [{'product': {'id': 1, 'name': 'Mango Juice 250 ml'}, 'quantity': 4,"
            + " 'subTotal': 100, 'discountAmount': 8, 'totalAmount': 92}, {'product': {'id': 2, 'name': 'Orange Drink 500 ml'},"
            + " 'quantity': 2, 'subTotal': 80, 'discountAmount': 0, 'totalAmount': 80}],"
            + " 'subTotal': 180, 'discountTotal': 8, 'totalAmount': 172";

    @Test
    public void aPendingRetailerOrderIsListedOpenedAndApprovedFromTheTeamsPendingMenu() throws Exception {
        // Only this order is pending. The one added next carries isApproved true, so the pending
        // list is expected to hold a single row, and `id` is what its label and the approval check
        // use.
        long id = server.add("fenroBex", json("{'customer': {'id': 1, 'customerName': 'Karim Store'}, " + LINES + "}"));
        server.add("fenroBex", json("{'customer': {'id': 2, 'customerName': 'Other Store'}, 'isApproved': true, " + LINES + "}"));
        // The manager has the team tab, which is where the pending order menu lives.
        HomeActivity home = openHome("manager", "manager123");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_team);
        // Selecting the tab posts work to the main looper, so the grid only exists after idling.
        idle();
        OrderOptionActivity option = open(home, R.id.menu_recycler, "Order", OrderOptionActivity.class);
        OrderListActivity list = open(option, R.id.recycler_view, "Retailer orders", OrderListActivity.class);
        ListView rows = list.findViewById(R.id.lv_orders);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Row labels combine the order id, the customer, the state and the total from LINES.
        assertEquals("Order " + id + ": Karim Store\nPending, Tk 172", rows.getAdapter().getItem(0));

        // performItemClick with a null view only fires the list's click listener. That is enough
        // to open the order details in the same screen.
        rows.performItemClick(null, 0, 0);
        await(() -> "Karim Store".equals(text(list, R.id.tv_party)));
        assertEquals("Order id: " + id, text(list, R.id.tv_order_id));
        assertEquals("Status: Pending", text(list, R.id.tv_status));
        LinearLayout lines = list.findViewById(R.id.ll_products);
        assertEquals(2, lines.getChildCount());
        assertEquals("Mango Juice 250 ml", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Total: Tk 172", text(list, R.id.tv_total_amount));
        // On a pending retailer order the manager sees the close button but not delete; the
        // distributor test below checks that close is hidden there.
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_close_order).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.btn_delete).getVisibility());

        list.findViewById(R.id.confirm_button).performClick();
        awaitDialog("Approve successful");
        // Approving must reach the server record, and the pending list must then empty and show
        // its empty text.
        assertTrue(item("fenroBex", id).get("isApproved").getAsBoolean());
        await(() -> rows.getAdapter().getCount() == 0);
        assertEquals("No orders", text(list, R.id.tv_empty));
    }

    @Test
    public void aDistributorsPrimaryOrdersAreRejectedAndDeletedFromItsDetails() throws Exception {
        // buyer is a copy of the manager with EDIT_PRIMARY_ORDER added, so the details screen
        // offers reject and delete.
        addUser("buyer", "ORDER", "EDIT_PRIMARY_ORDER");
        long first = server.add("primaryOrder", json("{'distributor': {'id': 1, 'name': 'Rahman Traders'}, " + LINES + "}"));
        long second = server.add("primaryOrder", json("{'distributor': {'id': 1, 'name': 'Rahman Traders'}, " + LINES + "}"));
        // Belongs to distributor 2, so the list for distributor 1 is expected to hold only the two
        // orders above.
        server.add("primaryOrder", json("{'distributor': {'id': 2, 'name': 'Other Traders'}, " + LINES + "}"));
        openHome("buyer", "manager123");
        DistributorDTO distributor = new Gson().fromJson(item("distributor", 1), DistributorDTO.class);
        DistributorDetailsActivity details = Robolectric.buildActivity(DistributorDetailsActivity.class,
                new Intent().putExtra("DISTRIBUTOR_DETAILS_KEY", distributor)).setup().get();
        OrderListActivity list = open(details, R.id.recycler_view, "Primary orders", OrderListActivity.class);
        ListView rows = list.findViewById(R.id.lv_orders);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        rows.performItemClick(null, 0, 0);
        await(() -> ("Order id: " + first).equals(text(list, R.id.tv_order_id)));
        assertEquals(View.GONE, list.findViewById(R.id.btn_close_order).getVisibility());
        list.findViewById(R.id.cancel_button).performClick();
        // The result dialog is dismissed so the next awaitDialog does not match this one.
        awaitDialog("Reject successful").dismiss();
        // A rejected primary order is stored with isApproved false, and its row changes to
        // "Rejected" without leaving the list.
        assertEquals(false, item("primaryOrder", first).get("isApproved").getAsBoolean());
        await(() -> ("Order " + first + ": Rahman Traders\nRejected, Tk 172").equals(rows.getAdapter().getItem(0)));

        rows.performItemClick(null, 1, 1);
        await(() -> ("Order id: " + second).equals(text(list, R.id.tv_order_id)));
        list.findViewById(R.id.btn_delete).performClick();
        awaitDialog("The order was deleted");
        // Deleting the second order leaves the rejected first one and the other distributor's
        // order, which is expected to carry id 3. The list then shrinks to 1.
        assertEquals(Arrays.asList(first, 3L), server.items("primaryOrder").stream().map(o -> o.get("id").getAsLong()).toList());
        await(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void aSecondaryOrderSavedBeforeSubmittingIsSubmittedFromTheSavedList() throws Exception {
        // This setting makes the cart's submit save the secondary order on the device instead of
        // sending it. That is why no fenroBex record exists until the saved list is submitted.
        server.add("ralbeNor", json("{'settingsName': 'SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING', 'settingsValue': 'true', 'valueType': 'BOOLEAN'}"));
        HomeActivity home = openHome("officer", "officer123");
        sync();
        Bundle args = new Bundle();
        args.putSerializable("CUSTOMER_DETAILS_KEY", new Gson().fromJson(item("customer", 1), CustomerDTO.class));
        Intent start = new Intent(app(), HomeActivity.class).putExtra("AS_MIDDLEWARE", true).putExtra("MIDDLEWARE_BUNDLE",
                new MenuItem2(R.string.customer_menu_add_order, R.drawable.ic_order_add, R.id.dest_cart, args));
        HomeActivity cart = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        RecyclerView products = cart.findViewById(R.id.rv_products);
        // The cart waits for all three synced products to be bound as rows before a quantity is
        // typed into the first.
        await(() -> products.getChildCount() == 3);
        ((EditText) products.getChildAt(0).findViewById(R.id.et_quantity)).setText("4");
        // Idling lets the quantity's text watcher update the cart before the cart button is
        // pressed.
        idle();
        cart.findViewById(R.id.btn_cart).performClick();
        await(() -> cart.findViewById(R.id.btn_preview) != null);
        cart.findViewById(R.id.btn_preview).performClick();
        // The preview is a dialog whose own submit button saves the order.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        awaitDialog("The order was saved");
        assertTrue(server.items("fenroBex").isEmpty());

        SaveListActivity saved = open(home, R.id.customer_recycler, "Saved", SaveListActivity.class);
        OrderOptionActivity option = open(saved, R.id.recycler_view, "Order", OrderOptionActivity.class);
        OrderListActivity list = open(option, R.id.recycler_view, "Retailer orders", OrderListActivity.class);
        ListView rows = list.findViewById(R.id.lv_orders);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Karim Store", ((TextView) row.findViewById(R.id.tv_customer)).getText().toString());
        // Submitting with no row ticked only shows a prompt.
        list.findViewById(R.id.btn_submit).performClick();
        awaitDialog("Tick the saved orders to submit").dismiss();

        list.findViewById(R.id.cb_select_all).performClick();
        list.findViewById(R.id.btn_submit).performClick();
        // Select-all ticks the one saved order, so submitting sends exactly one.
        awaitDialog("1 saved orders were submitted");
        JsonObject order = server.items("fenroBex").get(0);
        assertEquals(1, order.getAsJsonObject("customer").get("id").getAsLong());
        // Four units of the first product at Tk 25 each, the price the dealer order test below
        // also shows (3 for Tk 75), make the Tk 100 total.
        assertEquals(100, order.get("totalAmount").getAsDouble(), 0.001);
        assertEquals(0, rows.getAdapter().getCount());
        // After the submission the saved order is gone from both the adapter and the device's
        // `OrderDao`.
        assertTrue(new OrderDao(app()).getOrders(false, false).isEmpty());
    }

    @Test
    public void aSavedRetailerToDealerOrderTheServerRefusesStaysOnTheDeviceAndTheErrorNamesIt() throws Exception {
        // Unlike the next test, this user holds SAVE_RETAILER_TO_DEALER_ORDER, so the add screen
        // offers a save button.
        CustomerDetailsActivity details = customerDetails("dealerOrders", "CREATE_RETAILER_TO_DEALER_ORDER", "SAVE_RETAILER_TO_DEALER_ORDER");
        OrderAddActivity add = open(details, R.id.recycler_view, "Add dealer order", OrderAddActivity.class);
        addLine(add, 0, "2");
        add.findViewById(R.id.btn_save).performClick();
        // Pressing OK on the saved message is expected to finish the add screen.
        awaitDialog("The order was saved").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(add.isFinishing());
        // The id of the order just saved, which the error message below must name.
        long savedId = new OrderDao(app()).getOrders(false, true).get(0).getId();

        Intent savedList = new Intent(app(), OrderListActivity.class).putExtra("ORDER_TYPE", "SAVED_ORDER")
                .putExtra("FOR_DEALER_ORDER", true);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, savedList).setup().get();
        list.findViewById(R.id.cb_select_all).performClick();
        // With the server stopped the submission fails. The order has to stay in `OrderDao`, and
        // the error text has to end with its id.
        server.stop();
        list.findViewById(R.id.btn_submit).performClick();
        await(() -> message().endsWith(" Saved order: " + savedId));
        assertEquals(1, new OrderDao(app()).getOrders(false, true).size());
    }

    @Test
    public void aRetailerToDealerOrderIsPreviewedAddedListedEditedAndClosed() throws Exception {
        CustomerDetailsActivity details = customerDetails("dealerOrders", "CREATE_RETAILER_TO_DEALER_ORDER",
                "VIEW_RETAILER_TO_DEALER_ORDER", "EDIT_SECONDARY_ORDER", "CLOSE_SECONDARY_ORDER");
        OrderAddActivity add = open(details, R.id.recycler_view, "Add dealer order", OrderAddActivity.class);
        // Without the save resource the add screen hides its save button.
        assertEquals(View.GONE, add.findViewById(R.id.btn_save).getVisibility());
        addLine(add, 0, "3");
        // Three units at Tk 25 make the Tk 75 line. The preview then repeats it with a sub-total
        // of 75, no discount and a total of 75.
        assertEquals("Mango Juice 250 ml: 3, Tk 75", ((ListView) add.findViewById(R.id.lv_items)).getAdapter().getItem(0));
        add.findViewById(R.id.btn_preview).performClick();
        awaitDialog("Mango Juice 250 ml: 3, Tk 75\nSub-total: Tk 75\nDiscount: Tk 0\nTotal: Tk 75")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first retailerToGalriMex record gets order id 1. The dealer is the last one the
        // spinner lists and the customer is the one whose details are open.
        awaitDialog("The order was submitted\nOrder id: 1");
        JsonObject order = server.items("retailerToGalriMex").get(0);
        assertEquals("Sonali Store", order.getAsJsonObject("dealer").get("name").getAsString());
        assertEquals("Karim Store", order.getAsJsonObject("customer").get("customerName").getAsString());
        assertEquals(75, order.get("totalAmount").getAsDouble(), 0.001);

        OrderListActivity list = open(details, R.id.recycler_view, "Dealer orders", OrderListActivity.class);
        ListView rows = list.findViewById(R.id.lv_orders);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("Order 1: Karim Store \u2192 Sonali Store\nPending, Tk 75", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        await(() -> list.findViewById(R.id.btn_edit) != null && list.findViewById(R.id.btn_edit).isShown());
        list.findViewById(R.id.btn_edit).performClick();
        // The edit button starts `OrderAddActivity` with an intent that carries the order. The
        // test builds that activity from the intent itself.
        OrderAddActivity edit = Robolectric.buildActivity(OrderAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        addLine(edit, 0, "1");
        edit.findViewById(R.id.btn_preview).performClick();
        // The edit keeps the earlier line of 3 for Tk 75 and adds 1 for Tk 25, so the sub-total
        // and total become Tk 100.
        awaitDialog("Mango Juice 250 ml: 3, Tk 75\nMango Juice 250 ml: 1, Tk 25\nSub-total: Tk 100\nDiscount: Tk 0\nTotal: Tk 100")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog("The order was submitted\nOrder id: 1");
        assertEquals(100, item("retailerToGalriMex", 1).get("totalAmount").getAsDouble(), 0.001);
        // Still one record, so an edit replaces order 1 on the server rather than adding a new
        // one.
        assertEquals(1, server.items("retailerToGalriMex").size());

        rows.performItemClick(null, 0, 0);
        await(() -> list.findViewById(R.id.btn_close_order) != null && list.findViewById(R.id.btn_close_order).isShown());
        list.findViewById(R.id.btn_close_order).performClick();
        awaitDialog("The order was closed");
        // Closing sets the server status to CLOSED, and the row text follows with "Closed" and the
        // edited Tk 100.
        assertEquals("CLOSED", item("retailerToGalriMex", 1).get("status").getAsString());
        await(() -> "Order 1: Karim Store \u2192 Sonali Store\nClosed, Tk 100".equals(rows.getAdapter().getItem(0)));
    }

    @Test
    public void aDealersOrderIsOpenedFromTheOrderMenuEditedPreviewedAndSent() throws Exception {
        addUser("dealerOrders", "ORDER", "EDIT_PRIMARY_ORDER");
        // A dealer order with one line of 1 Orange Drink at 420, the only galriMex record, so it
        // gets id 1.
        server.add("galriMex", json("{'dealer': {'id': 1, 'name': 'Karim Enterprise'}, 'orderDetails': [{'product': "
                + "{'id': 2, 'name': 'Orange Drink 500 ml', 'tradePrice': 420}, 'quantity': 1, 'subTotal': 420, 'totalAmount': 420}], 'totalAmount': 420}"));
        openHome("dealerOrders", "manager123");
        sync();
        // This extra opens the order options the way the report menu does, and that choice lists
        // dealer orders.
        Intent report = new Intent(app(), OrderOptionActivity.class).putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
        OrderOptionActivity option = Robolectric.buildActivity(OrderOptionActivity.class, report).setup().get();
        OrderListActivity list = open(option, R.id.recycler_view, "Dealer orders", OrderListActivity.class);
        ListView rows = list.findViewById(R.id.lv_orders);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        await(() -> list.findViewById(R.id.btn_edit) != null && list.findViewById(R.id.btn_edit).isShown());
        list.findViewById(R.id.btn_edit).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        OrderAddActivity edit = Robolectric.buildActivity(OrderAddActivity.class, next).setup().get();
        addLine(edit, 0, "2");
        edit.findViewById(R.id.btn_preview).performClick();
        // The kept Orange Drink line of 420 plus the added Mango Juice line of 960 (2 units) give
        // 1380. No discount applies.
        awaitDialog("Orange Drink 500 ml: 1, Tk 420\nMango Juice 250 ml: 2, Tk 960\nSub-total: Tk 1380\nDiscount: Tk 0\nTotal: Tk 1380")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog("The order was submitted\nOrder id: 1");
        JsonArray lines = item("galriMex", 1).getAsJsonArray("orderDetails");
        assertEquals(2, lines.size());
        assertEquals(1380, item("galriMex", 1).get("totalAmount").getAsDouble(), 0.001);
        // The edit updates record 1 instead of adding a second dealer order.
        assertEquals(1, server.items("galriMex").size());
    }

    @Test
    public void anOrderByTheSerialsOfADistributorsPiecesIsPreviewedAndSubmittedWithItsAmount() throws Exception {
        // Customer 1 gets a distributor list naming Rahman Traders and is passed to `server.add`,
        // so the serial order has a distributor to draw pieces from.
        JsonObject customer = item("customer", 1);
        customer.add("customerDistributorList", JsonParser.parseString("[{'distributor': {'id': 1, 'name': 'Rahman Traders'}}]"));
        server.add("customer", customer);
        CustomerDetailsActivity details = customerDetails("serialOrders", "CREATE_CUSTOMER_PRODUCT_DELIVERY_BY_ORDER");
        OrderAddActivity add = open(details, R.id.recycler_view, "Add order by serial", OrderAddActivity.class);
        ListView pieces = add.findViewById(R.id.lv_items);
        // The screen lists one row per serial piece of that distributor, two in all, labelled with
        // the serial and then the product name.
        await(() -> pieces.getAdapter() != null && pieces.getAdapter().getCount() == 2);
        assertEquals("MJ-1001 (Mango Juice 250 ml)", pieces.getAdapter().getItem(0));
        add.findViewById(R.id.btn_preview).performClick();
        // Previewing with no piece ticked only shows a prompt.
        awaitDialog("Tick the pieces to order").dismiss();

        pieces.performItemClick(null, 0, 0);
        pieces.performItemClick(null, 1, 1);
        add.findViewById(R.id.btn_preview).performClick();
        // Two ticked pieces of Mango Juice at Tk 25 each become one line of quantity 2 for Tk 50.
        awaitDialog("Mango Juice 250 ml: 2, Tk 50\nSub-total: Tk 50\nDiscount: Tk 0\nTotal: Tk 50")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog("The order was submitted\nOrder id: 1");
        JsonObject order = server.items("fenroBex").get(0);
        assertEquals(1, order.getAsJsonObject("distributor").get("id").getAsLong());
        assertEquals(50, order.get("totalAmount").getAsDouble(), 0.001);
        JsonObject line = order.getAsJsonArray("orderDetails").get(0).getAsJsonObject();
        assertEquals(2, line.get("quantity").getAsDouble(), 0);
        // The line keeps the serials it was built from, in the order they were ticked.
        assertEquals("[\"MJ-1001\",\"MJ-1002\"]", line.getAsJsonArray("serialList").toString());
    }

    @Test
    public void aReOrderIsStoredAsASecondaryOrderOfTheSignedInUser() throws Exception {
        HomeActivity home = openHome("officer", "officer123");
        // Calls the presenter directly, without a screen, and passes the `listener` the base class
        // provides. The order is built from LINES, so its total is 172.
        new FenroBexAddPresenter(home, listener).submitFenroBex(
                new Gson().fromJson("{'customer': {'id': 1, 'customerName': 'Karim Store'}, " + LINES + "}", FenroBexDTO.class));
        awaitDialog("The order was submitted");
        JsonObject order = server.items("fenroBex").get(0);
        assertEquals(1, order.getAsJsonObject("customer").get("id").getAsLong());
        assertEquals(172, order.get("totalAmount").getAsDouble(), 0.001);
        // The stored order names the signed-in officer as its creator.
        assertEquals("officer", order.getAsJsonObject("createdBy").get("username").getAsString());
    }

    @Test
    public void aRecycledSavedOrderRowShowsNoneOfTheLastOrdersNames() throws Exception {
        FenroBexDTO secondary = new Gson().fromJson("{'id': 1, 'customer': {'customerName': 'Karim Store'}, 'createdAt': '2024-05-01'}",
                FenroBexDTO.class);
        PrimaryOrderDTO primary = new Gson().fromJson("{'id': 2, 'distributor': {'name': 'Rahman Traders'}}", PrimaryOrderDTO.class);
        // The adapter mixes a secondary and a primary order in one list. It shows a customer for
        // the first and a distributor for the second.
        SavedOrderAdapter adapter = new SavedOrderAdapter(app(), Arrays.asList(secondary, primary));
        ViewGroup parent = new LinearLayout(app());
        View row = adapter.getView(0, null, parent);
        assertEquals("Karim Store", ((TextView) row.findViewById(R.id.tv_customer)).getText().toString());
        // Passing the first row back as convertView reuses it. The primary order's row must hide
        // the customer view and clear the date, or Karim Store and the earlier date would still
        // show.
        row = adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.tv_customer).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("Rahman Traders", ((TextView) row.findViewById(R.id.tv_distributor)).getText().toString());
    }

    /** Signs in a user like the manager with these resources of the order module, and opens Karim Store's details. */
    private CustomerDetailsActivity customerDetails(String user, String... resources) throws Exception {
        // The user copies the manager's record, so the manager's password signs it in.
        addUser(user, "ORDER", resources);
        openHome(user, "manager123");
        // Syncing puts the products on the device, which the add screens' product spinners need.
        sync();
        CustomerDTO customer = new Gson().fromJson(item("customer", 1), CustomerDTO.class);
        // Customer 1 is Karim Store, the customer that the order assertions name.
        return Robolectric.buildActivity(CustomerDetailsActivity.class,
                new Intent(app(), CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer)).setup().get();
    }

    /** Picks the second dealer (once listed) and the product at that place, and adds it with that quantity. */
    private static void addLine(OrderAddActivity add, int product, String quantity) throws InterruptedException {
        Spinner dealers = add.findViewById(R.id.sp_party);
        Spinner products = add.findViewById(R.id.sp_product);
        // Waits until the dealer spinner has loaded and the product spinner holds all three synced
        // products.
        await(() -> dealers.getCount() > 0 && products.getCount() == 3);
        // getCount() - 1 picks the last dealer, which is the second while two are listed.
        dealers.setSelection(dealers.getCount() - 1);
        products.setSelection(product);
        ((EditText) add.findViewById(R.id.et_quantity)).setText(quantity);
        add.findViewById(R.id.btn_add_line).performClick();
    }

    /** A user like the manager, with its password, who also has these resources of the module. */
    private void addUser(String userName, String module, String... resources) {
        // get() throws if the seeded data holds no user named manager.
        JsonObject user = server.items("user").stream()
                .filter(item -> "manager".equals(item.get("username").getAsString())).findFirst().get();
        // The id is dropped before the copy is added under the new username.
        user.remove("id");
        user.addProperty("username", userName);
        JsonArray granted = new JsonArray();
        for (String resource : resources) {
            // Each resource is granted with isSubscribed true, under a single module entry.
            granted.add(json("{'resourceEnum': '" + resource + "', 'isSubscribed': true}"));
        }
        JsonObject entry = json("{'moduleNameEnum': '" + module + "', 'isSubscribed': true}");
        entry.add("resourceList", granted);
        // The entry is appended to the role's moduleList, so the manager's modules stay alongside
        // the new one.
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(entry);
        server.add("user", user);
    }

    /** Runs the master-data sync until the products are on the device. */
    private void sync() throws InterruptedException {
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        ViewGroup list = sync.findViewById(R.id.sync_list);
        // The last row of the sync list is taken as the end of the sync; its status has to end
        // with " synced".
        await(() -> text(list.getChildAt(list.getChildCount() - 1), R.id.tv_sync_status).endsWith(" synced"));
        // Idling runs whatever the screen posted after the last status change.
        idle();
    }

    /** Taps the menu entry of that title in the screen's grid and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int gridId, String title, Class<T> screen) {
        RecyclerView menu = from.findViewById(gridId);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only attached children of the grid are searched. The tall h1600dp qualifier on the
            // class lets a grid lay out more entries at once. Every entry with a matching title is
            // clicked.
            if (title.equals(text(menu.getChildAt(i), R.id.tv_menu_title))) menu.getChildAt(i).performClick();
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        // The screen that was started must be the one expected before it is built from the same
        // intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private JsonObject item(String entity, long id) {
        // get() throws when no item has that id, so a missing record fails the test there.
        return server.items(entity).stream().filter(item -> item.get("id").getAsLong() == id).findFirst().get();
    }

    private static JsonObject json(String text) {
        // Gson parses leniently here, which is why the JSON literals in this class may use single
        // quotes.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static void idle() {
        // Runs everything queued on the main looper, for work that views post rather than do at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest dialog shown, or "". */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is null or no longer showing counts as having no message.
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return view == null ? "" : view.getText().toString();
    }

}
