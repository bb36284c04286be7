/*
 * Walks the order flow through the cart screens: syncing master data from the test server, typing
 * quantities, discounts, units and volumes into product rows, then previewing, saving and
 * submitting orders. Secondary orders start from a customer and are stored under fenroBex on the
 * server; primary orders start from a distributor's details and are stored under primaryOrder.
 * Most steps change a field, idle the main looper so watchers run, then assert on row totals, cart
 * totals, toasts or dialogs. Helpers find product rows by name, open orders for extra users copied
 * from the manager, and wait for the preview dialog fragment.
 */
package com.dalveno.generic.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.product.OrderProductActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import model2.MenuItem2;

/**
 * Orders in the generic cart: products synced to the device, quantities and discounts, preview and
 * submit. A tall screen shows every product row at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartTest extends StandInTest {

    @Test
    public void twoProductsOrderedWithADiscountArePreviewedWithTheServersTotalsAndSubmittedThenTheNextOrderOpens() throws Exception {
        // The server returns the new customer's id; the submitted order must carry it back.
        long customerId = server.add("customer", JsonParser.parseString("{\"customerName\": \"Rupa Store\", "
                + "\"customerCode\": \"C-077\", \"isApproved\": true, \"marketList\": [{\"id\": 2, \"marketName\": \"Gulshan\"}]}")
                .getAsJsonObject());
        openHome("officer", "officer123");
        sync();
        CustomerListActivity customers = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        HomeActivity cart = orderFrom(customers, customerId);
        RecyclerView products = cart.findViewById(R.id.rv_products);
        // Three rows means the synced products are all bound.
        await(() -> products.getChildCount() == 3);
        assertEquals("Rupa Store", text(cart, R.id.tv_party));
        type(product(products, "Mango Juice 250 ml"), R.id.et_quantity, "5");
        type(product(products, "Mango Juice 250 ml"), R.id.et_discount, "2");
        // A new quantity keeps the discount typed for the line.
        type(product(products, "Mango Juice 250 ml"), R.id.et_quantity, "4");
        type(product(products, "Orange Drink 500 ml"), R.id.et_quantity, "2");
        // Tapping a quantity and leaving it untyped keeps the line.
        EditText orange = product(products, "Orange Drink 500 ml").findViewById(R.id.et_quantity);
        // Focus in then out without typing simulates a tap that leaves the quantity alone; the
        // line must still read 2.
        orange.getOnFocusChangeListener().onFocusChange(orange, true);
        orange.getOnFocusChangeListener().onFocusChange(orange, false);
        assertEquals("2", orange.getText().toString());
        assertEquals("92.0", text(product(products, "Mango Juice 250 ml"), R.id.tv_total_amount));
        assertEquals("2 products, total Tk 172", text(cart, R.id.tv_cart_total));

        cart.findViewById(R.id.btn_cart).performClick();
        // The cart list must show exactly the two ordered lines before totals are read.
        await(() -> cart.findViewById(R.id.rv_lines) != null && ((RecyclerView) cart.findViewById(R.id.rv_lines)).getChildCount() == 2);
        assertEquals("2 products, total Tk 172", text(cart, R.id.tv_total));
        // Typing a line's discount again keeps the line in its place.
        type(((RecyclerView) cart.findViewById(R.id.rv_lines)).getChildAt(0), R.id.et_discount, "2");
        cart.findViewById(R.id.btn_preview).performClick();
        View preview = awaitPreview(cart);
        // Sub-total 100 + 80 = 180, discount 4 × 2 = 8, total 172, matching the cart total.
        assertEquals("Sub-total: Tk 180", text(preview, R.id.tv_sub_total));
        assertEquals("Discount: Tk 8", text(preview, R.id.tv_discount_total));
        assertEquals("Total: Tk 172", text(preview, R.id.tv_total_amount));
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.ll_items)).getChildCount());
        // Previewing sends nothing to the order collection; only submit creates the order.
        assertTrue(server.items("fenroBex").isEmpty());

        preview.findViewById(R.id.btn_submit).performClick();
        // The submit dialog's message has a second line with the order id, checked against the
        // stored order below.
        await(() -> message("The order was submitted\nOrder id: ") != null);
        List<JsonObject> orders = server.items("fenroBex");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(customerId, order.getAsJsonObject("customer").get("id").getAsLong());
        assertEquals(172, order.get("totalAmount").getAsDouble(), 0.001);
        JsonArray lines = order.getAsJsonArray("orderDetails");
        assertEquals(2, lines.size());
        assertEquals("Mango Juice 250 ml", lines.get(0).getAsJsonObject().getAsJsonObject("product").get("name").getAsString());
        assertEquals(4, lines.get(0).getAsJsonObject().get("quantity").getAsDouble(), 0.001);
        assertEquals(2, lines.get(0).getAsJsonObject().get("discount").getAsDouble(), 0.001);
        assertEquals("Order id: " + order.get("id").getAsLong(), message("The order was submitted").split("\n")[1]);
        // Its OK closes the order screens back to the customer list, and the next order opens.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the order screens finish, and a second order from the same customer list must
        // still submit.
        assertTrue(cart.isFinishing());
        submitOneBottle(orderFrom(customers, customerId));
        assertEquals(2, server.items("fenroBex").size());
    }

    @Test
    public void leavingTheCartWithBackClosesItAndTheNextOrderOpens() throws Exception {
        long customerId = server.add("customer", JsonParser.parseString("{\"customerName\": \"Rupa Store\", \"isApproved\": true}")
                .getAsJsonObject());
        openHome("officer", "officer123");
        sync();
        CustomerListActivity customers = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        HomeActivity cart = orderFrom(customers, customerId);
        await(() -> ((RecyclerView) cart.findViewById(R.id.rv_products)).getChildCount() == 3);
        // Back from the product list must close the cart too, not leave it half open.
        cart.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cart.isFinishing());
        submitOneBottle(orderFrom(customers, customerId));
        // The order placed after leaving with back goes to the same customer.
        assertEquals(customerId, server.items("fenroBex").get(0).getAsJsonObject("customer").get("id").getAsLong());
    }

    /** Orders one bottle of water in the open cart, submits it and closes the screens with OK. */
    private void submitOneBottle(HomeActivity cart) throws InterruptedException {
        // Three synced products are expected, as in the test setups that call it.
        RecyclerView products = cart.findViewById(R.id.rv_products);
        await(() -> products.getChildCount() == 3);
        type(product(products, "Mineral Water 1 l"), R.id.et_quantity, "1");
        cart.findViewById(R.id.btn_cart).performClick();
        await(() -> cart.findViewById(R.id.btn_preview) != null);
        cart.findViewById(R.id.btn_preview).performClick();
        awaitPreview(cart).findViewById(R.id.btn_submit).performClick();
        await(() -> message("The order was submitted") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void aPrimaryOrderFromTheDistributorsDetailsIsSavedThenPreviewedAndSubmitted() throws Exception {
        // The distributor module resources allow viewing the distributor and creating and saving
        // primary orders.
        addUser("buyer", "DISTRIBUTOR", "VIEW_DISTRIBUTOR", "CREATE_PRIMARY_ORDER", "SAVE_PRIMARY_ORDER");
        HomeActivity cart = openPrimaryOrder("buyer");
        RecyclerView products = cart.findViewById(R.id.rv_products);
        await(() -> products.getChildCount() == 3);
        assertEquals("Padma Beverages", text(cart, R.id.tv_party));
        type(product(products, "Mango Juice 250 ml"), R.id.et_quantity, "2");
        type(product(products, "Mineral Water 1 l"), R.id.et_quantity, "1");
        // Primary prices: 2 Mango cases at 480 plus one Water at the distributor price of 210 make
        // 1170.
        assertEquals("2 products, total Tk 1170", text(cart, R.id.tv_cart_total));

        cart.findViewById(R.id.btn_cart).performClick();
        await(() -> cart.findViewById(R.id.btn_save) != null);
        cart.findViewById(R.id.btn_save).performClick();
        await(() -> message("The order was saved") != null);
        // Saving stores the order as SAVED before any preview.
        assertEquals("SAVED", server.items("primaryOrder").get(0).get("status").getAsString());

        cart.findViewById(R.id.btn_preview).performClick();
        View preview = awaitPreview(cart);
        assertEquals("Total: Tk 1170", text(preview, R.id.tv_total_amount));
        preview.findViewById(R.id.btn_submit).performClick();
        await(() -> message("The order was submitted") != null);
        // The saved and the submitted order are two server entries; the second carries SUBMITTED.
        JsonObject order = server.items("primaryOrder").get(1);
        assertEquals("SUBMITTED", order.get("status").getAsString());
        // distributorId was set by openPrimaryOrder for this test.
        assertEquals(distributorId, order.getAsJsonObject("distributor").get("id").getAsLong());
        assertEquals(1170, order.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aFractionalQuantityIsRefusedWhereTheSettingForbidsFractions() throws Exception {
        // With this setting true, a unit count that is not whole cases is refused with a toast.
        server.add("ralbeNor", JsonParser.parseString("{\"settingsName\": \"ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL\", "
                + "\"settingsValue\": \"true\", \"valueType\": \"BOOLEAN\"}").getAsJsonObject());
        HomeActivity cart = openPrimaryOrder("manager");
        RecyclerView products = cart.findViewById(R.id.rv_products);
        await(() -> products.getChildCount() == 3);
        // Mango comes in cases of 24: 36 bottles are 1.5 cases.
        type(product(products, "Mango Juice 250 ml"), R.id.et_unit, "36");
        assertEquals("Order quantity can not be fractional", ShadowToast.getTextOfLatestToast());
        assertEquals("1.5", text(product(products, "Mango Juice 250 ml"), R.id.et_pack));

        cart.findViewById(R.id.btn_cart).performClick();
        await(() -> cart.findViewById(R.id.rv_lines) != null && ((RecyclerView) cart.findViewById(R.id.rv_lines)).getChildCount() == 1);
        View line = ((RecyclerView) cart.findViewById(R.id.rv_lines)).getChildAt(0);
        type(line, R.id.et_discount, "10");
        // Clearing toasts makes sure the next assertion sees the toast raised by 60 units, which
        // is 2.5 cases, and not an older one.
        ShadowToast.reset();
        type(line, R.id.et_unit, "60");
        assertEquals("Order quantity can not be fractional", ShadowToast.getTextOfLatestToast());
        // 2 cases at 480 less 10 a case: the row shows the total, not the sub-total of 960.
        type(line, R.id.et_unit, "48");
        assertEquals("940.0", text(line, R.id.tv_amount));
        assertEquals("1 products, total Tk 940", text(cart, R.id.tv_total));
    }

    @Test
    public void aProductsCampaignsShowAndTheChosenCreditOptionGoesWithTheOrder() throws Exception {
        // The promoter gets the campaign module so campaign badges and offers are shown.
        addUser("promoter", "CAMPAIGN", "VIEW_CUSTOMER_CAMPAIGN");
        server.add("ralbeNor", JsonParser.parseString("{\"settingsName\": \"SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION\", "
                + "\"settingsValue\": \"true\", \"valueType\": \"BOOLEAN\"}").getAsJsonObject());
        HomeActivity cart = openSecondaryOrder("promoter");
        RecyclerView products = cart.findViewById(R.id.rv_products);
        await(() -> products.getChildCount() == 3);
        View mango = product(products, "Mango Juice 250 ml");
        // Only products with a campaign show the badge; Orange has none.
        assertEquals(View.VISIBLE, mango.findViewById(R.id.campaign_badge).getVisibility());
        assertEquals(View.GONE, product(products, "Orange Drink 500 ml").findViewById(R.id.campaign_badge).getVisibility());
        mango.findViewById(R.id.layout_campaign).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        // The campaign dialog lists each campaign as name, newline, then details.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0).toString()
                .startsWith("Mango festival\n"));
        ShadowDialog.getLatestDialog().dismiss();
        type(mango, R.id.et_quantity, "24");

        cart.findViewById(R.id.btn_cart).performClick();
        await(() -> cart.findViewById(R.id.ll_campaigns) != null && ((ViewGroup) cart.findViewById(R.id.ll_campaigns)).getChildCount() == 1);
        View campaign = ((ViewGroup) cart.findViewById(R.id.ll_campaigns)).getChildAt(0);
        assertEquals("Mango festival", text(campaign, R.id.tv_campaign_name));
        assertEquals("2.0 of Mango Juice 250 ml free", text(campaign, R.id.tv_offers));
        View line = ((RecyclerView) cart.findViewById(R.id.rv_lines)).getChildAt(0);
        // A non-null background is the only sign checked that the offer's line is highlighted.
        assertTrue("the offer's line is highlighted", line.getBackground() != null);

        // With the credit-option setting on, the cart asks for an option before preview.
        assertEquals("Credit option: Please select", text(cart, R.id.tv_credit_option));
        cart.findViewById(R.id.tv_credit_option).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Credit option: 30 days credit", text(cart, R.id.tv_credit_option));

        cart.findViewById(R.id.btn_preview).performClick();
        awaitPreview(cart).findViewById(R.id.btn_submit).performClick();
        await(() -> message("The order was submitted") != null);
        assertEquals(2, server.items("fenroBex").get(0).getAsJsonObject("creditOption").get("id").getAsLong());
    }

    @Test
    public void aProductCountedInVolumeShowsItsUnitsAndPacksAgainWhenTheListReturns() throws Exception {
        // Syrup is ordered by volume: 250 per unit and 4 units a pack, so 2000 becomes 8 units and
        // 2 packs.
        server.add("product", JsonParser.parseString("{\"name\": \"Syrup 5 l\", \"active\": true, \"retailerPrice\": 0.5, "
                + "\"retailerOrderQuantity\": \"VOLUME\", \"packSize\": 4, \"unitVolume\": 250}").getAsJsonObject());
        HomeActivity cart = openSecondaryOrder("officer");
        RecyclerView products = cart.findViewById(R.id.rv_products);
        await(() -> products.getChildCount() == 4);
        type(product(products, "Syrup 5 l"), R.id.et_volume, "2000");
        assertEquals("8", text(product(products, "Syrup 5 l"), R.id.et_unit));

        cart.findViewById(R.id.btn_cart).performClick();
        await(() -> cart.findViewById(R.id.rv_lines) != null);
        // Back from the cart lines returns to the product list, which must rebind Syrup's unit,
        // pack and volume fields from the kept line.
        cart.onBackPressed();
        await(() -> cart.findViewById(R.id.rv_products) != null
                && ((RecyclerView) cart.findViewById(R.id.rv_products)).getChildCount() == 4);
        View syrup = product(cart.findViewById(R.id.rv_products), "Syrup 5 l");
        assertEquals("8", text(syrup, R.id.et_unit));
        assertEquals("2", text(syrup, R.id.et_pack));
        assertEquals("2000.0", text(syrup, R.id.et_volume));
    }

    @Test
    public void theProductMenuListsTheSyncedProductsByLineAndFindsOneByName() throws Exception {
        addUser("viewer", "PRODUCT", "VIEW_PRODUCT");
        // The viewer is a copy of the manager, so it signs in with the manager's password.
        HomeActivity home = openHome("viewer", "manager123");
        sync();
        RecyclerView menu = home.findViewById(R.id.customer_recycler);
        // Clicks the menu row titled Product, which starts the product browser.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Product".equals(text(menu.getChildAt(i), R.id.tv_menu_title))) menu.getChildAt(i).performClick();
        }
        OrderProductActivity browse = Robolectric.buildActivity(OrderProductActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ExpandableListView groups = browse.findViewById(R.id.elv_products);
        // Two product lines are expected, the first named Bottles with two products.
        await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("Bottles", groups.getExpandableListAdapter().getGroup(0));
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));

        ((EditText) browse.findViewById(R.id.et_search)).setText("water");
        ListView found = browse.findViewById(R.id.lv_products);
        await(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        await(() -> message("Product code: MW-1000") != null);
        // The dialog shows the product code and both the retail and distributor prices.
        assertEquals("Product code: MW-1000\nPrice: Tk 20 (distributor Tk 210)", message("Product code"));
    }

    /** Syncs, then opens a new order of a customer added for it, as the customer screens do. */
    private HomeActivity openSecondaryOrder(String user) throws Exception {
        // The customer is added before the sync so it reaches the device.
        long customerId = server.add("customer", JsonParser.parseString("{\"customerName\": \"Rupa Store\", \"isApproved\": true}")
                .getAsJsonObject());
        Intent start = new Intent(app(), HomeActivity.class);
        // Only the officer has its own password; other names are manager copies made by addUser.
        openHome(user, user.equals("officer") ? "officer123" : "manager123");
        sync();
        Bundle order = new Bundle();
        // The customer is passed as the same DTO the customer screens put in the bundle, read from
        // the server's JSON.
        order.putSerializable("CUSTOMER_DETAILS_KEY", new Gson().fromJson(server.items("customer").stream()
                .filter(item -> item.get("id").getAsLong() == customerId).findFirst().get(), CustomerDTO.class));
        order.putBoolean("IS_PRIMARY", false);
        start.putExtra("AS_MIDDLEWARE", true);
        // The middleware extras carry a menu item whose destination is the cart, with the order
        // bundle as its arguments.
        start.putExtra("MIDDLEWARE_BUNDLE", new MenuItem2(R.string.customer_menu_add_order, R.drawable.ic_order_add, R.id.dest_cart, order));
        return Robolectric.buildActivity(HomeActivity.class, start).setup().get();
    }

    /**
     * Id of the distributor added by the latest openPrimaryOrder, read by the primary order test
     * after submit.
     */
    private long distributorId;

    /** Syncs, then opens a new primary order from the details of a distributor added for it. */
    private HomeActivity openPrimaryOrder(String user) throws Exception {
        distributorId = server.add("distributor", JsonParser.parseString(
                "{\"name\": \"Padma Beverages\", \"code\": \"D-009\", \"address\": \"Savar\", \"marketId\": 2}").getAsJsonObject());
        openHome(user, "manager123");
        sync();
        JsonObject distributor = server.items("distributor").stream()
                .filter(item -> item.get("id").getAsLong() == distributorId).findFirst().get();
        DistributorDetailsActivity details = Robolectric.buildActivity(DistributorDetailsActivity.class, new Intent()
                .putExtra("DISTRIBUTOR_DETAILS_KEY", new Gson().fromJson(distributor, DistributorDTO.class))).setup().get();
        RecyclerView menu = details.findViewById(R.id.recycler_view);
        // The first item of the distributor's menu starts the primary order, and the started
        // intent opens the cart.
        menu.getChildAt(0).performClick();
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /** A user like the manager, with its password, who also has these resources of the module. */
    private void addUser(String userName, String module, String... resources) {
        // The manager's JSON is reused so the new user keeps the manager's password and role; its
        // id is removed before adding it under the new name.
        JsonObject user = server.items("user").stream()
                .filter(item -> "manager".equals(item.get("username").getAsString())).findFirst().get();
        user.remove("id");
        user.addProperty("username", userName);
        JsonArray granted = new JsonArray();
        for (String resource : resources) {
            granted.add(JsonParser.parseString("{\"resourceEnum\": \"" + resource + "\", \"isSubscribed\": true}"));
        }
        JsonObject entry = JsonParser.parseString("{\"moduleNameEnum\": \"" + module + "\", \"isSubscribed\": true}").getAsJsonObject();
        entry.add("resourceList", granted);
        // The module with its subscribed resources is appended to the copied role's module list.
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(entry);
        server.add("user", user);
    }

    /** Runs the master-data sync until the products are on the device. */
    private void sync() throws InterruptedException {
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        ViewGroup list = sync.findViewById(R.id.sync_list);
        // The sync is done once the last row's status ends with " synced"; idling afterwards lets
        // posted UI work settle.
        await(() -> text(list.getChildAt(list.getChildCount() - 1), R.id.tv_sync_status).endsWith(" synced"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of the product of that name. */
    private static View product(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) return list.getChildAt(i);
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Setting the text fires the field's watchers; idling runs whatever they posted before the
     * caller asserts.
     */
    private static void type(View row, int id, String text) {
        EditText field = row.findViewById(id);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the preview dialog, once the server answered the preview. */
    private View awaitPreview(HomeActivity home) throws InterruptedException {
        // The preview is a dialog fragment tagged preview in the shown cart fragment's child
        // manager; it appears only after the server answers.
        await(() -> current(home).getChildFragmentManager().findFragmentByTag("preview") != null);
        Dialog dialog = ((androidx.fragment.app.DialogFragment) current(home).getChildFragmentManager()
                .findFragmentByTag("preview")).getDialog();
        // Any view of the dialog gives its root; tv_total_amount is used because the preview
        // layout has it.
        return dialog.findViewById(R.id.tv_total_amount).getRootView();
    }

    /**
     * The nav host is the activity's primary navigation fragment, and its own primary navigation
     * fragment is the destination on screen.
     */
    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }

    /** The message of a shown dialog that starts with the text, or null. */
    private static String message(String start) {
        // The shadow's list can still hold dialogs already closed, so only showing ones whose
        // message starts with the text count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && view != null && view.getText().toString().startsWith(start)) {
                return view.getText().toString();
            }
        }
        return null;
    }

}
