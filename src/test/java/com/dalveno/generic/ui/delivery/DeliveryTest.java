/*
 * Checks delivery challans across the order list, the delivery list and the challan details
 * screen. Each test adds a user copied from the manager with a DELIVERY module granting a few
 * resources, seeds server records as lenient single-quoted JSON and signs in through openHome.
 * Challans are either created from an order's advice and then reached from a home menu, or built
 * directly into DeliveryDetailsActivity from a DTO and a stored id. Results are read both on
 * screen and from the server's stored records.
 */
package com.dalveno.generic.ui.delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDTO;
import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Delivery challans: created from the server's advice on an order's details, listed from the
 * report and pending menus, opened, received and cancelled in each of the details screen's modes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DeliveryTest extends StandInTest {
    /**
     * Shared fragment of a distributor with two order lines, 4 at 100 and 2 at 80, 180 in total;
     * it is spliced into larger JSON objects.
     */
    private static final String LINES = "'distributor': {'id': 1, 'name': 'Rahman Traders', 'code': 'D-001'},"
            + " 'orderDetails': [{'product': {'id': 1, 'name': 'Mango Juice 250 ml'}, 'quantity': 4, 'totalAmount': 100},"
            + " {'product': {'id': 2, 'name': 'Orange Drink 500 ml'}, 'quantity': 2, 'totalAmount': 80}], 'totalAmount': 180";

    @Test
    public void aDealerOrdersChallanIsCreatedFromTheAdviceThenListedOpenedAndReceivedFromTheReportMenu() throws Exception {
        // Only creating and receiving dealer deliveries are granted to this user.
        addUser("dispatcher", "CREATE_DISTRIBUTOR_DELIVERY", "RECEIVE_DEALER_DELIVERY");
        // The galriMex record for a dealer is what the order list shows as the order to create a
        // challan from.
        server.add("galriMex", json("{'dealer': {'id': 1, 'name': 'Karim Enterprise', 'code': 'DL-001'}, " + LINES + "}"));
        HomeActivity home = openHome("dispatcher", "manager123");
        createFromAdvice(true);
        // The new challan is stored under dealerDelivery, in progress, for that dealer, with the
        // signed-in user as its creator.
        JsonObject challan = server.items("dealerDelivery").get(0);
        assertEquals("IN_PROGRESS", challan.get("deliveryStatus").getAsString());
        assertEquals("Karim Enterprise", challan.getAsJsonObject("dealer").get("name").getAsString());
        assertEquals("Nadia Karim", challan.getAsJsonObject("createdBy").get("userName").getAsString());

        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_report);
        // Runs the tab change so the report menu is laid out before it is searched.
        idle();
        DeliveryOptionActivity option = open(home, "Delivery", DeliveryOptionActivity.class).get();
        ListView rows = option.findViewById(R.id.lv_deliveries);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Each row reads "Challan id: name" over the status.
        assertEquals("Challan 1: Karim Enterprise\nIN_PROGRESS", rows.getAdapter().getItem(0));
        DeliveryDetailsActivity details = openRow(option, 0);
        // One child per order line; the wait covers the asynchronous load of the details.
        await(() -> ((LinearLayout) details.findViewById(R.id.ll_product_list)).getChildCount() == 2);
        assertEquals("Karim Enterprise", text(details, R.id.tv_dealer_name));
        assertEquals("Distributor: Rahman Traders", text(details, R.id.tv_distributor_name));
        ViewGroup line = (ViewGroup) ((LinearLayout) details.findViewById(R.id.ll_product_list)).getChildAt(1);
        // The second line shows its product name and a quantity with two decimals.
        assertEquals("Orange Drink 500 ml 2.00", ((TextView) line.getChildAt(0)).getText() + " " + ((TextView) line.getChildAt(1)).getText());
        // With no cancel resource granted, the cancel button is expected hidden.
        assertEquals(View.GONE, details.findViewById(R.id.btn_cancel).getVisibility());

        details.findViewById(R.id.btn_receive).performClick();
        awaitDialog("Delivery receive successful");
        assertEquals("DELIVERED", server.items("dealerDelivery").get(0).get("deliveryStatus").getAsString());
        // After receiving, the screen shows the new status and hides the receive button.
        await(() -> "Status: DELIVERED".equals(text(details, R.id.tv_status)));
        assertEquals(View.GONE, details.findViewById(R.id.btn_receive).getVisibility());
    }

    @Test
    public void aRetailerToDealerChallanFromTheAdviceIsCancelledFromTheTeamsPendingMenu() throws Exception {
        // This user may create customer deliveries and cancel retailer-to-dealer ones, but
        // receives none.
        addUser("dealerDesk", "CREATE_CUSTOMER_DELIVERY", "CANCEL_RETAILER_TO_DEALER_DELIVERY");
        // A retailerToGalriMex record from customer Karim Store to dealer Sonali Store;
        // createFromAdvice(false) opens that list.
        server.add("retailerToGalriMex", json("{'customer': {'id': 1, 'customerName': 'Karim Store'},"
                + " 'dealer': {'id': 2, 'name': 'Sonali Store'}, " + LINES + "}"));
        HomeActivity home = openHome("dealerDesk", "manager123");
        createFromAdvice(false);

        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_team);
        idle();
        ActivityController<DeliveryOptionActivity> list = open(home, "Delivery", DeliveryOptionActivity.class);
        DeliveryOptionActivity option = list.get();
        ((Spinner) option.findViewById(R.id.sp_delivery_kind)).setSelection(1);
        ListView rows = option.findViewById(R.id.lv_deliveries);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The arrow U+2190 in the row text points from the dealer to the customer.
        assertEquals("Challan 1: Karim Store \u2190 Sonali Store\nIN_PROGRESS", rows.getAdapter().getItem(0));
        DeliveryDetailsActivity details = openRow(option, 0);
        await(() -> "Karim Store".equals(text(details, R.id.tv_customer_name)));
        assertEquals("Dealer: Sonali Store", text(details, R.id.tv_dealer_name));
        assertEquals(View.GONE, details.findViewById(R.id.btn_receive).getVisibility());

        details.findViewById(R.id.btn_cancel).performClick();
        awaitDialog("Delivery cancel successful");
        // The cancel is stored on the retailerToDealerDelivery record.
        assertEquals("CANCELLED", server.items("retailerToDealerDelivery").get(0).get("deliveryStatus").getAsString());
        await(() -> details.findViewById(R.id.btn_cancel).getVisibility() == View.GONE);
        // Driving the list through stop and restart makes it load again; the cancelled challan is
        // then gone and the empty text shows.
        list.pause().stop().restart().start().resume();
        await(() -> rows.getAdapter().getCount() == 0);
        assertEquals("No deliveries", text(option, R.id.tv_empty));
    }

    @Test
    public void aDistributorChallanCancelledMeanwhileFailsToBeReceivedAndACustomerChallanIsReceived() throws Exception {
        addUser("receiver", "RECEIVE_DISTRIBUTOR_DELIVERY", "RECEIVE_CUSTOMER_DELIVERY");
        // The challan records use detailList where orders use orderDetails; the invoice list holds
        // a null between ids 12 and 15, which the screen leaves out.
        String challan = "{'deliveryStatus': 'IN_PROGRESS', 'customer': {'customerName': 'Karim Store'}, " + LINES.replace("orderDetails", "detailList")
                + ", 'invoiceList': [{'id': 12}, null, {'id': 15}]}";
        // The same JSON is stored as a distributor challan and as a customer challan; each add
        // returns the id used to open it.
        long distributorChallan = server.add("distributorDelivery", json(challan));
        long customerChallan = server.add("customerDelivery", json(challan));
        openHome("receiver", "manager123");

        // Opened straight from a DTO, as the list would open it, without going through the list
        // screen.
        DeliveryDetailsActivity distributor = details(true, new Gson().fromJson(challan, DistributorDeliveryChallanDTO.class), distributorChallan);
        await(() -> ((LinearLayout) distributor.findViewById(R.id.ll_product_list)).getChildCount() == 2);
        assertEquals("Rahman Traders", text(distributor, R.id.tv_distributor_name));
        assertEquals("Delivery invoice: 12, 15", text(distributor, R.id.tv_invoice_list));
        // Marks the stored challan cancelled after the screen has loaded it, so the receive that
        // follows fails on the server.
        JsonObject cancelled = server.items("distributorDelivery").get(0);
        cancelled.addProperty("deliveryStatus", "CANCELLED");
        server.add("distributorDelivery", cancelled);
        distributor.findViewById(R.id.btn_receive).performClick();
        awaitDialog("Delivery receive failed");
        await(() -> distributor.findViewById(R.id.btn_receive).getVisibility() == View.GONE);
        // The failed receive leaves the stored status CANCELLED and the screen hides the receive
        // button.
        assertEquals("CANCELLED", server.items("distributorDelivery").get(0).get("deliveryStatus").getAsString());

        // The customer challan with the same content is still in progress, so its receive
        // succeeds.
        DeliveryDetailsActivity customer = details(false, new Gson().fromJson(challan, CustomerDeliveryChallanDTO.class), customerChallan);
        await(() -> "Karim Store".equals(text(customer, R.id.tv_customer_name)));
        assertEquals("Distributor: Rahman Traders", text(customer, R.id.tv_distributor_name));
        customer.findViewById(R.id.btn_receive).performClick();
        awaitDialog("Delivery receive successful");
        assertEquals("DELIVERED", server.items("customerDelivery").get(0).get("deliveryStatus").getAsString());
    }

    /** Opens the first order of the list (dealer orders, else retailer-to-dealer ones) and creates its challan. */
    private void createFromAdvice(boolean dealer) throws InterruptedException {
        // IS_PRIMARY_ORDER chooses dealer orders when true, else retailer-to-dealer orders;
        // FOR_DEALER_ORDER is set in both cases.
        Intent kind = new Intent(app(), OrderListActivity.class).putExtra("IS_PRIMARY_ORDER", dealer).putExtra("FOR_DEALER_ORDER", true);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, kind).setup().get();
        ListView rows = orders.findViewById(R.id.lv_orders);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Opens the single order; the click passes no view.
        rows.performItemClick(null, 0, 0);
        // The create button appears only after the order's details have loaded.
        await(() -> orders.findViewById(R.id.btn_create_delivery) != null && orders.findViewById(R.id.btn_create_delivery).isShown());
        orders.findViewById(R.id.btn_create_delivery).performClick();
        // The advice dialog lists each product with its quantity; confirming it creates the
        // challan.
        awaitDialog("Mango Juice 250 ml: 4\nOrange Drink 500 ml: 2").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first challan stored gets id 1.
        awaitDialog("The delivery challan was created\nChallan id: 1");
    }

    /** A distributor's (primary) or customer's challan's screen, opened as its list would open it. */
    private static DeliveryDetailsActivity details(boolean primary, DeliveryChallanDTO challan, long id) {
        // The id is set before the DTO is put into the intent, so the screen acts on the stored
        // record.
        challan.setId(id);
        Intent open = new Intent().putExtra("IS_PRIMARY", primary).putExtra("DELIVERY_DETAILS_KEY", challan);
        return Robolectric.buildActivity(DeliveryDetailsActivity.class, open).setup().get();
    }

    private static DeliveryDetailsActivity openRow(DeliveryOptionActivity option, int position) {
        ((ListView) option.findViewById(R.id.lv_deliveries)).performItemClick(null, position, position);
        Intent next = shadowOf(option).getNextStartedActivity();
        return Robolectric.buildActivity(DeliveryDetailsActivity.class, next).setup().get();
    }

    /** A user like the manager, with its password, who also has the delivery module with these resources. */
    private void addUser(String userName, String... resources) {
        // Copies the manager's stored user, password included, so openHome signs in with the
        // manager's password.
        JsonObject user = server.items("user").stream()
                .filter(item -> "manager".equals(item.get("username").getAsString())).findFirst().get();
        // The id is removed so the copy is stored under the new name and not taken as the manager.
        user.remove("id");
        user.addProperty("username", userName);
        JsonArray granted = new JsonArray();
        for (String resource : resources) {
            granted.add(json("{'resourceEnum': '" + resource + "', 'isSubscribed': true}"));
        }
        // The DELIVERY module entry carries only the resources given here, added next to the
        // manager's own modules.
        JsonObject entry = json("{'moduleNameEnum': 'DELIVERY', 'isSubscribed': true}");
        entry.add("resourceList", granted);
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(entry);
        server.add("user", user);
    }

    /** Taps the home screen's menu entry of that title and opens the screen it starts. */
    private static <T extends Activity> ActivityController<T> open(HomeActivity home, String title, Class<T> screen)
            throws InterruptedException {
        // The home menu is filled asynchronously, so the wait ends once it has laid-out children.
        await(() -> home.findViewById(R.id.menu_recycler) != null && ((RecyclerView) home.findViewById(R.id.menu_recycler)).getChildCount() > 0);
        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every item with a matching title is clicked; the first intent started is the one
            // read below.
            if (title.equals(text(menu.getChildAt(i), R.id.tv_menu_title))) menu.getChildAt(i).performClick();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails early if the menu entry started a different screen than expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Returns the controller, not the activity, so a caller can drive its lifecycle later.
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static JsonObject json(String text) {
        // The default lenient parsing lets the single-quoted JSON used in this class be read.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static void idle() {
        // Runs only what is already due; the clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
