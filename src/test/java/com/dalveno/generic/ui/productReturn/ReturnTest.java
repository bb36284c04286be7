/*
 * Runs the return screens end to end under Robolectric against the test server's seeded data, and
 * checks both the dialogs the screens show and the JSON the server stores. Before each test a user
 * holding the RETURN module's three customer-return resources is added and logged in. Each test
 * then opens a customer or distributor details screen and taps its menu entries: open builds the
 * screen from the Intent the details screen started, pickFirstSerial and lookUp enter serials, and
 * submit confirms the success dialog. Returns are read back as the first entry of
 * "customerDalleVik" or "distributorDalleVik".
 */
package com.dalveno.generic.ui.productReturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorStockActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Returns (seed.json: products, return reasons, serials delivered to customers and held by
 * distributors, distributor stock): a customer's return added from its details, listed, opened and
 * approved; returns by serial; a distributor's return from its return stock, its list and stock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest extends StandInTest {

    /**
     * Builds a second user from the first seeded user's JSON, named returner and without its id,
     * then adds a RETURN module to its role with the create, create-by-serial and view
     * customer-return resources subscribed. JsonParser reads the single-quoted JSON leniently.
     */
    @Before
    public void logInAUserWhoMayAddAndSeeCustomerReturns() throws Exception {
        JsonObject user = server.items("user").get(0);
        user.remove("id");
        user.addProperty("username", "returner");
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(JsonParser.parseString(
                "{'moduleNameEnum': 'RETURN', 'isSubscribed': true, 'resourceList': ["
                        + "{'resourceEnum': 'CREATE_CUSTOMER_RETURN', 'isSubscribed': true},"
                        + "{'resourceEnum': 'CREATE_CUSTOMER_RETURN_BY_SERIAL', 'isSubscribed': true},"
                        + "{'resourceEnum': 'VIEW_CUSTOMER_RETURN', 'isSubscribed': true}]}"));
        server.add("user", user);
        logIn(Robolectric.setupActivity(LoginActivity.class), "returner", "officer123");
    }

    @Test
    public void aCustomerReturnOfTwoProductsAndOneSerialIsAddedListedOpenedAndApproved() throws Exception {
        CustomerDetailsActivity details = customerDetails();
        ReturnAddActivity add = open(details, "Return", 0, ReturnAddActivity.class);
        LinearLayout products = add.findViewById(R.id.ll_products);
        Spinner reasons = add.findViewById(R.id.sp_return_reason);
        // Products and reasons load asynchronously, so the test waits for both: three product rows
        // and two reasons.
        await(() -> products.getChildCount() == 3 && reasons.getCount() == 2);
        // A customer's return has no stock choice; the distributor test below uses the same
        // spinner to switch to return stock.
        assertEquals(View.GONE, add.findViewById(R.id.sp_stock).getVisibility());
        // Submitting with no quantity and no serial is refused by a dialog, and nothing is stored.
        add.findViewById(R.id.btn_submit_return).performClick();
        awaitDialog("Enter a quantity, or pick serials, of at least one product").dismiss();

        View mango = products.getChildAt(0);
        assertEquals("Mango Juice 250 ml", ((TextView) mango.findViewById(R.id.tv_product_name)).getText().toString());
        // The mango row offers two serials, and MJ-0001 is the first one offered, so the row then
        // lists only that serial.
        pickFirstSerial(mango, 2);
        assertEquals("Serials: MJ-0001", ((TextView) mango.findViewById(R.id.tv_serials)).getText().toString());
        ((EditText) products.getChildAt(2).findViewById(R.id.et_quantity)).setText("3");
        // Reason index 1 is "Expired", as the stored reason shows below.
        reasons.setSelection(1);
        add.findViewById(R.id.btn_submit_return).performClick();
        awaitDialog("Submit successful").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success dialog's button finishes the screen through a queued task, so the looper is
        // run before isFinishing is checked.
        idle();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Three rows were shown but only two were filled, so the empty middle row adds no line.
        // Mango becomes quantity 1.0 from its one serial, and the third row becomes product id 3
        // with quantity 3.0 from the text "3".
        JsonObject stored = server.items("customerDalleVik").get(0);
        assertEquals(1, stored.getAsJsonObject("customer").get("id").getAsLong());
        assertEquals("Expired", stored.getAsJsonObject("returnReason").get("name").getAsString());
        JsonArray lines = stored.getAsJsonArray("productList");
        assertEquals(2, lines.size());
        assertEquals(1.0, lines.get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
        assertEquals("[\"MJ-0001\"]", lines.get(0).getAsJsonObject().get("serialList").toString());
        assertEquals(3, lines.get(1).getAsJsonObject().getAsJsonObject("product").get("id").getAsLong());
        assertEquals(3.0, lines.get(1).getAsJsonObject().get("quantity").getAsDouble(), 0);

        ReturnListActivity list = open(details, "Returns", 0, ReturnListActivity.class);
        ListView rows = list.findViewById(R.id.lv_items);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("Return 1: Karim Store\nWaiting for approval", rows.getAdapter().getItem(0));
        // Clicking the row opens a dialog with the reason, each line with its serials, and the
        // status. There, the positive button approves the return.
        rows.performItemClick(null, 0, 0);
        awaitDialog("Reason: Expired\nMango Juice 250 ml: 1.0\nSerials: MJ-0001\nMineral Water 1 l: 3.0\nWaiting for approval")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog("Approve successful").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The approval reaches the server, and the list row is redrawn with the new status.
        assertTrue(server.items("customerDalleVik").get(0).get("isApproved").getAsBoolean());
        await(() -> "Return 1: Karim Store\nApproved".equals(rows.getAdapter().getItem(0)));

        // the pending list of the report menu's return option no longer holds it
        Intent pending = new Intent(app(), ReturnOptionActivity.class).putExtra("TYPE", "PENDING_RETURN_LIST");
        // The report menu's pending-return option lists entries. Its first entry starts a
        // ReturnListActivity of pending returns, which is built here from that Intent. The only
        // return is now approved, so the list is empty and shows "No returns".
        ReturnOptionActivity option = Robolectric.buildActivity(ReturnOptionActivity.class, pending).setup().get();
        ((ListView) option.findViewById(R.id.lv_items)).performItemClick(null, 0, 0);
        Intent next = shadowOf(option).getNextStartedActivity();
        ReturnListActivity pendingList = Robolectric.buildActivity(ReturnListActivity.class, next).setup().get();
        await(() -> "No returns".equals(((TextView) pendingList.findViewById(R.id.tv_empty)).getText().toString()));
        assertEquals(0, ((ListView) pendingList.findViewById(R.id.lv_items)).getAdapter().getCount());
    }

    @Test
    public void returnsBySerialFindEachSerialsProductAndAreStoredPerProduct() throws Exception {
        // Linking the customer to distributor 1 is what puts a distributor on the serial return,
        // as checked at the stored "distributor" id.
        JsonObject customer = server.items("customer").get(0);
        customer.add("customerDistributorList", JsonParser.parseString("[{'distributor': {'id': 1, 'name': 'Rahman Traders'}}]"));
        server.add("customer", customer);
        SerialWiseReturnAddActivity add = open(customerDetails(), "Return", 1, SerialWiseReturnAddActivity.class);
        // An unknown serial only raises a dialog and adds no row.
        lookUp(add, "XX-404");
        awaitDialog("No piece has the serial XX-404").dismiss();
        lookUp(add, "MJ-0002");
        ListView pieces = add.findViewById(R.id.lv_serials);
        await(() -> pieces.getAdapter() != null && pieces.getAdapter().getCount() == 1);
        assertEquals("Mango Juice 250 ml: MJ-0002", pieces.getAdapter().getItem(0));
        submit(add);
        JsonObject stored = server.items("customerDalleVik").get(0);
        assertEquals(1, stored.getAsJsonObject("distributor").get("id").getAsLong());
        assertLine(stored.getAsJsonArray("productList").get(0).getAsJsonObject(), 1, "Mango Juice 250 ml", "MJ-0002");

        // a distributor's, among the pieces of its stock
        SerialWiseReturnAddActivity distributorAdd = open(distributorDetails(), "Return by serial", 0, SerialWiseReturnAddActivity.class);
        // MJ-1002 is looked up from the distributor's details, and it is found among the pieces
        // the distributor holds.
        lookUp(distributorAdd, "MJ-1002");
        ListView distributorPieces = distributorAdd.findViewById(R.id.lv_serials);
        await(() -> distributorPieces.getAdapter() != null && distributorPieces.getAdapter().getCount() == 1);
        submit(distributorAdd);
        JsonObject distributorReturn = server.items("distributorDalleVik").get(0);
        // No reason is chosen on the serial screen, so this checks the reason the screen submits
        // by itself.
        assertEquals("Damaged in transit", distributorReturn.getAsJsonObject("returnReason").get("name").getAsString());
        assertEquals("[\"MJ-1002\"]", distributorReturn.getAsJsonArray("productList").get(0).getAsJsonObject().get("serialList").toString());
    }

    @Test
    public void aDistributorReturnFromItsReturnStockIsSubmittedAndListedAndItsStockListsShowWhatItHolds() throws Exception {
        DistributorDetailsActivity details = distributorDetails();
        ReturnAddActivity add = open(details, "New return", 0, ReturnAddActivity.class);
        LinearLayout products = add.findViewById(R.id.ll_products);
        // A distributor's return starts from its ordinary stock, which here offers two products.
        await(() -> products.getChildCount() == 2);
        assertEquals("Mineral Water 1 l", ((TextView) products.getChildAt(1).findViewById(R.id.tv_product_name)).getText().toString());
        ((Spinner) add.findViewById(R.id.sp_stock)).setSelection(1);
        // Choosing stock index 1 switches to return stock. That holds one product, Orange Drink,
        // whose single serial OD-9001 is then picked.
        await(() -> products.getChildCount() == 1);
        pickFirstSerial(products.getChildAt(0), 1);
        add.findViewById(R.id.btn_submit_return).performClick();
        awaitDialog("Submit successful").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonObject stored = server.items("distributorDalleVik").get(0);
        assertEquals(1, stored.getAsJsonObject("distributor").get("id").getAsLong());
        assertTrue(stored.get("fromReturnStock").getAsBoolean());
        assertLine(stored.getAsJsonArray("productList").get(0).getAsJsonObject(), 2, "Orange Drink 500 ml", "OD-9001");

        ReturnListActivity list = open(details, "Returns", 0, ReturnListActivity.class);
        ListView rows = list.findViewById(R.id.lv_items);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("Return 1: Rahman Traders\nWaiting for approval", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        // A distributor return's dialog shows the same layout, but its positive button reads "OK",
        // so this test does not approve it.
        AlertDialog opened = awaitDialog("Reason: Damaged in transit\nOrange Drink 500 ml: 1.0\nSerials: OD-9001\nWaiting for approval");
        assertEquals("OK", opened.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Two products are in stock, mango first with 240.0.
        ListView stock = open(details, "Stock", 0, DistributorStockActivity.class).findViewById(R.id.lv_items);
        await(() -> stock.getAdapter() != null && stock.getAdapter().getCount() == 2);
        assertEquals("Mango Juice 250 ml: 240.0", stock.getAdapter().getItem(0));
        // Return stock holds only Orange Drink at 12.0.
        ListView returnStock = open(details, "Return stock", 0, DistributorStockActivity.class).findViewById(R.id.lv_items);
        await(() -> returnStock.getAdapter() != null && returnStock.getAdapter().getCount() == 1);
        assertEquals("Orange Drink 500 ml: 12.0", returnStock.getAdapter().getItem(0));
    }

    /** The details of the seeded customer Karim Store (id 1). */
    private CustomerDetailsActivity customerDetails() {
        // Gson maps the stored JSON of customer id 1 into the DTO that the details screen reads
        // from its extra. setup() takes the activity through create, start and resume.
        JsonObject item = server.items("customer").stream().filter(c -> c.get("id").getAsLong() == 1).findFirst().get();
        CustomerDTO customer = new Gson().fromJson(item, CustomerDTO.class);
        return Robolectric.buildActivity(CustomerDetailsActivity.class,
                new Intent(app(), CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer)).setup().get();
    }

    private DistributorDetailsActivity distributorDetails() {
        DistributorDTO distributor = new Gson().fromJson(server.items("distributor").get(0), DistributorDTO.class);
        return Robolectric.buildActivity(DistributorDetailsActivity.class,
                new Intent(app(), DistributorDetailsActivity.class).putExtra("DISTRIBUTOR_DETAILS_KEY", distributor)).setup().get();
    }

    /** Taps the details' menu entry of that title (the nth of that title) and opens the screen it starts. */
    private static <T extends Activity> T open(Activity details, String title, int nth, Class<T> screen) {
        RecyclerView menu = details.findViewById(R.id.recycler_view);
        int found = 0;
        // Only the menu rows currently laid out as RecyclerView children are searched.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // found counts matching titles only, and its post-increment compares the count from
            // before the match. So nth 0 taps the first "Return" entry and nth 1 the second, and
            // later matches are never tapped.
            if (title.equals(((TextView) item.findViewById(R.id.tv_menu_title)).getText().toString()) && found++ == nth) {
                item.performClick();
            }
        }
        // If no entry matched, nothing was started and next is null, so the test fails here.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens the product row's serial advice, which offers that many serials, and ticks the first. */
    private static void pickFirstSerial(View row, int offered) throws InterruptedException {
        row.findViewById(R.id.btn_serials).performClick();
        // The test waits until the latest dialog is a showing AlertDialog whose list holds exactly
        // the offered number of serials, so that a dialog still loading is not used.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == offered);
        AlertDialog serials = (AlertDialog) ShadowDialog.getLatestDialog();
        serials.getListView().performItemClick(null, 0, 0);
        serials.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void lookUp(SerialWiseReturnAddActivity add, String serial) {
        ((EditText) add.findViewById(R.id.et_serial)).setText(serial);
        add.findViewById(R.id.btn_add_serial).performClick();
    }

    private static void submit(Activity add) throws InterruptedException {
        add.findViewById(R.id.btn_submit_return).performClick();
        awaitDialog("Submit successful").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(add.isFinishing());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as finishing after the success dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A returned line: its product, one piece and that piece's serial. */
    private static void assertLine(JsonObject line, long productId, String productName, String serial) {
        // A returned line of one piece must have quantity 1.0 and a serial list of just that
        // serial.
        assertEquals(productId, line.getAsJsonObject("product").get("id").getAsLong());
        assertEquals(productName, line.getAsJsonObject("product").get("name").getAsString());
        assertEquals(1.0, line.get("quantity").getAsDouble(), 0);
        assertEquals("[\"" + serial + "\"]", line.getAsJsonArray("serialList").toString());
    }
}
