/*
 * Signs users of one organization in through the shared test base, syncs, and drives the order
 * screens on a customer's behalf, checking each figure the screens show against the records the
 * test server holds. The seller test follows one order from product rows to cart lines, preview,
 * print and share. The manager test reaches the order list through the customer's details and
 * approves an order. The other tests cover the product filter, offer-price refusal and campaigns,
 * and a failed PDF download. The helpers share the `server` from the base class, and `customerId`
 * is set by `openOrder` before any assertion reads it.
 */
package com.dalveno.generic.akijPlastics.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.io.File;
import java.nio.file.Files;

import app.gartetia.FenroBexDownloadTask;
import mvp.ErrorResult;

/**
 * Orders of the akijPlastics organization: products with quantities and offer prices, the order's
 * lines, preview, print (the order is placed) and share (its PDF), and the order list with its
 * approval. A tall screen shows every row at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AkijPlasticsOrderTest extends StandInTest {
    /**
     * Id of the customer that `openOrder` adds; the print check compares it with the customer of
     * the placed order.
     */
    private long customerId;

    @Test
    public void anOrderWithAnOfferPriceIsPreviewedPrintedAndItsPdfShared() throws Exception {
        HomeActivity order = openOrder(addUser("seller", "officer"));
        RecyclerView products = order.findViewById(R.id.rv_products);
        // Three product rows are expected once loading ends; the rows are built asynchronously, so
        // the test polls.
        await(() -> products.getChildCount() == 3);
        assertEquals("Rupa Plastics", text(order, R.id.tv_party));
        type(product(products, "Mango Juice 250 ml"), R.id.et_quantity, "4");
        type(product(products, "Mango Juice 250 ml"), R.id.et_offer_price, "22");
        type(product(products, "Orange Drink 500 ml"), R.id.et_quantity, "2");
        // Offer price times quantity: 22 × 4 = 88.
        assertEquals("Tk 88", text(product(products, "Mango Juice 250 ml"), R.id.tv_sub_total));
        // The orange row adds 168 − 88 = 80 for two, so its price is 40 each; rows with no
        // quantity are not counted.
        assertEquals("2 products, total Tk 168", text(order, R.id.tv_cart_total));

        order.findViewById(R.id.btn_cart).performClick();
        // `lines` gives null until the cart screen is shown, so the wait checks for null first.
        await(() -> lines(order) != null && lines(order).getChildCount() == 2);
        View orange = lines(order).getChildAt(1);
        assertEquals("Orange Drink 500 ml", text(orange, R.id.tv_product_name));
        type(orange, R.id.et_quantity, "3");
        // Changing a quantity in the cart updates both the line and the total: 3 × 40 = 120, and
        // 88 + 120 = 208.
        assertEquals("Tk 120", text(orange, R.id.tv_sub_total));
        assertEquals("2 products, total Tk 208", text(order, R.id.tv_total));

        order.findViewById(R.id.btn_preview).performClick();
        View preview = awaitPreview(order);
        // The subtotal uses trade prices, 4 × 25 + 3 × 40 = 220, and the discount is (25 − 22) × 4
        // = 12, so 220 − 12 = 208.
        assertEquals("Tk 220", text(preview, R.id.sub_total_text));
        assertEquals("Tk 12", text(preview, R.id.discount_total_text));
        assertEquals("Tk 208", text(preview, R.id.total_amount_text));
        View mango = ((LinearLayout) preview.findViewById(R.id.items_container)).getChildAt(0);
        assertEquals("Mango Juice 250 ml", text(mango, R.id.product_name_text));
        assertEquals("Tk 22", text(mango, R.id.net_price_text));
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.items_container)).getChildCount());
        // Preview alone places nothing; the order reaches the server only on print.
        assertTrue(server.items("secondaryOrder").isEmpty());

        preview.findViewById(R.id.print_button).performClick();
        // The footer appears once printing has finished, and only then is the placed order checked
        // on the server.
        await(() -> preview.findViewById(R.id.footer_layout).getVisibility() == View.VISIBLE);
        assertEquals(1, server.items("secondaryOrder").size());
        JsonObject placed = server.items("secondaryOrder").get(0);
        assertEquals(customerId, placed.getAsJsonObject("customer").get("id").getAsLong());
        assertEquals(208, placed.get("totalAmount").getAsDouble(), 0.001);
        JsonArray items = placed.getAsJsonArray("items");
        assertEquals(4, items.get(0).getAsJsonObject().get("quantity").getAsDouble(), 0.001);
        // The item's discount is the per-unit cut, 25 − 22 = 3, not the line's 12.
        assertEquals(3, items.get(0).getAsJsonObject().get("discount").getAsDouble(), 0.001);

        // The PDF is expected in the app's files directory, named after the id the server gave the
        // placed order.
        File pdf = new File(app().getFilesDir(), "order_" + placed.get("id").getAsLong() + ".pdf");
        // Deleting the file first means that finding it later proves sharing wrote it.
        pdf.delete();
        preview.findViewById(R.id.share_button).performClick();
        Intent[] chooser = new Intent[1];
        // Started activities are drained one at a time until a chooser intent turns up, since
        // other intents may come before it.
        await(() -> {
            for (Intent next = shadowOf(order).getNextStartedActivity(); next != null && chooser[0] == null;
                 next = shadowOf(order).getNextStartedActivity()) {
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) chooser[0] = next;
            }
            return chooser[0] != null;
        });
        // ISO-8859-1 maps each byte to one char, so the string's first four chars are the file's
        // first four bytes.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // The chooser wraps the intent that views the file.
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith(pdf.getName()));
        // Sharing ends the order: its screens close back to the customer list.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(order.isFinishing());
    }

    @Test
    public void aManagerFindsTheCustomersOrderInTheListAndApprovesIt() throws Exception {
        String manager = addUser("approver", "manager");
        // A customer with one market; its id is used to open its details and to build the order.
        long customer = server.add("customer", JsonParser.parseString("{\"customerName\": \"Rupa Plastics\", \"customerCode\": \"C-101\", "
                + "\"isApproved\": true, \"marketList\": [{\"id\": 2, \"marketName\": \"Gulshan\", \"solnoTo\": {\"id\": 2, \"solnoToName\": \"Area\"}}]}").getAsJsonObject());
        // This order belongs to the customer; its total of 88 is what the list row and the details
        // must show.
        long orderId = server.add("secondaryOrder", JsonParser.parseString("{\"customer\": {\"id\": " + customer
                + ", \"customerName\": \"Rupa Plastics\"}, \"subTotal\": 100, \"discountTotal\": 12, \"vatTotal\": 0, \"totalAmount\": 88, "
                + "\"items\": [{\"product\": {\"id\": 1, \"name\": \"Mango Juice 250 ml\"}, \"price\": 25, \"quantity\": 4, "
                + "\"discount\": 3, \"subTotal\": 100, \"discountTotal\": 12, \"totalAmount\": 88}]}").getAsJsonObject());
        // An order of another customer, which must stay out of this customer's list.
        server.add("secondaryOrder", JsonParser.parseString("{\"customer\": {\"id\": 1, \"customerName\": \"Another store\"}, "
                + "\"totalAmount\": 40}").getAsJsonObject());
        openHome(manager, "manager123");
        CustomerDetailsActivity customerDetails = openDetails(customer);
        clickMenu(customerDetails, "Orders");
        // The order list is built from the intent that the Orders menu entry started.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(customerDetails).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_orders);
        // A count of one shows that the list holds only this customer's order and leaves out the
        // other.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Rupa Plastics", text(row, R.id.tv_customer));
        assertEquals("Pending", text(row, R.id.tv_status));
        // The list row shows the total with two decimals.
        assertEquals("88.00", text(row, R.id.tv_total));

        // Clicking a row fills the details pane inside the same activity.
        rows.performItemClick(row, 0, 0);
        View details = list.findViewById(R.id.fl_details);
        await(() -> "Total: Tk 88".equals(text(details, R.id.tv_total_amount)));
        assertEquals("Status: Pending", text(details, R.id.tv_status));
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.ll_items)).getChildCount());
        list.findViewById(R.id.btn_approve).performClick();
        await(() -> message("Approve successful") != null);
        // The approval is sent to the server, whose record of this order is then marked approved.
        assertTrue(server.items("secondaryOrder").stream().anyMatch(item -> item.get("id").getAsLong() == orderId
                && item.get("approved").getAsBoolean()));
        await(() -> "Status: Approved".equals(text(details, R.id.tv_status)));
        // Once approved, the approval controls are hidden.
        assertEquals(View.GONE, list.findViewById(R.id.ll_approval).getVisibility());
        // Going back shows the list again, whose row must now show the new status.
        list.onBackPressed();
        await(() -> "Approved".equals(text(rows.getAdapter().getView(0, null, rows), R.id.tv_status)));
    }

    @Test
    public void theProductListFiltersByLineAnOfferAboveTheTradePriceIsRefusedAndCampaignsShow() throws Exception {
        String seller = addUser("promoter", "officer");
        // Gives the copied user the campaign module with its view permission; without it the cart
        // would show no campaigns.
        JsonObject user = server.items("user").stream().filter(item -> seller.equals(item.get("username").getAsString())).findFirst().get();
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(JsonParser.parseString(
                "{\"moduleNameEnum\": \"CAMPAIGN\", \"isSubscribed\": true, \"resourceList\": "
                        + "[{\"resourceEnum\": \"VIEW_CUSTOMER_CAMPAIGN\", \"isSubscribed\": true}]}"));
        server.add("user", user);
        HomeActivity order = openOrder(seller);
        RecyclerView products = order.findViewById(R.id.rv_products);
        await(() -> products.getChildCount() == 3);
        View mango = product(products, "Mango Juice 250 ml");
        type(mango, R.id.et_quantity, "2");
        // An offer of 30 is above the mango's trade price of 25, so it is refused with a toast and
        // a field error.
        type(mango, R.id.et_offer_price, "30");
        assertEquals("The offer price can not be greater than the trade price", ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) mango.findViewById(R.id.et_offer_price)).getError());
        // The refused offer leaves the trade price in use: 2 × 25 = 50.
        assertEquals("Tk 50", text(mango, R.id.tv_sub_total));
        // Text that is no number leaves the other rows' typing working.
        type(product(products, "Orange Drink 500 ml"), R.id.et_quantity, ".");
        type(product(products, "Mineral Water 1 l"), R.id.et_quantity, "1");
        // The orange row is not counted, so two products remain: 50 + 20 for one water = 70.
        assertEquals("2 products, total Tk 70", text(order, R.id.tv_cart_total));

        order.findViewById(R.id.btn_filter).performClick();
        // The filter dialog is a child fragment of the current screen, tagged "filter"; it and its
        // dialog appear asynchronously.
        await(() -> filter(order) != null && filter(order).getDialog() != null);
        android.widget.Spinner lines = filter(order).getDialog().findViewById(R.id.sp_product_line);
        // Three entries are expected in the line spinner; index 2 picks a line that holds only the
        // orange drink.
        await(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 3);
        lines.setSelection(2);
        filter(order).getDialog().findViewById(R.id.btn_apply).performClick();
        await(() -> products.getChildCount() == 1);
        assertEquals("Orange Drink 500 ml", text(products.getChildAt(0), R.id.tv_name));

        order.findViewById(R.id.btn_cart).performClick();
        // With the campaign permission, the cart shows a campaigns section holding one campaign.
        await(() -> order.findViewById(R.id.ll_campaigns) != null && ((ViewGroup) order.findViewById(R.id.ll_campaigns)).getChildCount() == 1);
        assertEquals("Mango festival", text(order.findViewById(R.id.ll_campaigns), R.id.tv_campaign_name));
    }

    @Test
    public void aPdfThatCannotBeDownloadedIsReportedAsAnError() throws Exception {
        signIn("officer", "officer123");
        // The activity is only created, not set up; it serves as the context of the download task.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        // Id 99 has no file to download, so the task must fail.
        new FenroBexDownloadTask(home, listener).download(99L);
        // The failure reaches the listener as an `ErrorResult` and is also shown to the user in a
        // dialog.
        assertTrue(awaitResult(1).getData() instanceof ErrorResult);
        assertNotNull(message("File not found"));
    }

    /** A user like the seeded one, of the akijPlastics organization; gives its user name. */
    private String addUser(String userName, String like) {
        // Starts from the seeded user whose user name equals `like`; `get` throws if there is
        // none.
        JsonObject user = server.items("user").stream()
                .filter(item -> like.equals(item.get("username").getAsString())).findFirst().get();
        // The copied id is removed and the name replaced before adding, and the organization code
        // puts the user in the organization these tests cover.
        user.remove("id");
        user.addProperty("username", userName);
        user.getAsJsonObject("organization").addProperty("organizationCode", "AKIJ_PLASTICS");
        server.add("user", user);
        return userName;
    }

    /** Logs in, syncs, and opens a new order of a customer added for it from the customer list. */
    private HomeActivity openOrder(String user) throws Exception {
        // The customer is added before signing in and syncing, and its id is kept in `customerId`.
        customerId = server.add("customer", JsonParser.parseString("{\"customerName\": \"Rupa Plastics\", "
                + "\"customerCode\": \"C-101\", \"isApproved\": true, \"marketList\": [{\"id\": 2, \"marketName\": \"Gulshan\"}]}")
                .getAsJsonObject());
        openHome(user, "officer123");
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        ViewGroup list = sync.findViewById(R.id.sync_list);
        // Sync is treated as done when the last row of the sync list reports " synced".
        await(() -> text(list.getChildAt(list.getChildCount() - 1), R.id.tv_sync_status).endsWith(" synced"));
        return orderFrom(Robolectric.buildActivity(CustomerListActivity.class).setup().get(), customerId);
    }

    /** Opens the customer list and the details of the customer of the id. */
    private CustomerDetailsActivity openDetails(long id) throws InterruptedException {
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_customer);
        // Three customers are expected once the list has loaded.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // Each row whose customer has the id is clicked; the click starts the details for a
        // result.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((CustomerDTO) rows.getAdapter().getItem(i)).getId() == id) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Idling runs the main-thread work that setting up the details queued.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /**
     * Clicks every tile of the details menu whose title equals `title`; without a match, nothing
     * is clicked.
     */
    private static void clickMenu(CustomerDetailsActivity details, String title) {
        RecyclerView grid = details.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(text(grid.getChildAt(i), R.id.tv_menu_title))) grid.getChildAt(i).performClick();
        }
    }

    /**
     * The cart's lines, or null while the cart screen is not shown.
     */
    private static RecyclerView lines(HomeActivity order) {
        return order.findViewById(R.id.rv_lines);
    }

    /** The shown row of the product of that name. */
    private static View product(RecyclerView list, String name) {
        // Only rows that are laid out are searched, which is why the class asks for a tall screen;
        // with no match it fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) return list.getChildAt(i);
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Idling after `setText` runs the main-thread work the change posted, so totals and toasts are
     * up to date when read.
     */
    private static void type(View row, int id, String text) {
        EditText field = row.findViewById(id);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null until the filter dialog has been shown.
     */
    private static DialogFragment filter(HomeActivity home) {
        return (DialogFragment) current(home).getChildFragmentManager().findFragmentByTag("filter");
    }

    /** The view of the preview dialog, once the server answered the preview. */
    private View awaitPreview(HomeActivity home) throws InterruptedException {
        // Waits for the fragment tagged "preview" and its dialog, then for the total to be filled
        // in, which shows that the server's answer has been applied.
        await(() -> current(home).getChildFragmentManager().findFragmentByTag("preview") != null
                && ((DialogFragment) current(home).getChildFragmentManager().findFragmentByTag("preview")).getDialog() != null);
        Dialog dialog = ((DialogFragment) current(home).getChildFragmentManager().findFragmentByTag("preview")).getDialog();
        await(() -> !"".equals(text(dialog.findViewById(R.id.total_amount_text), R.id.total_amount_text)));
        // The root view gives access to every view of the dialog, not just the total.
        return dialog.findViewById(R.id.total_amount_text).getRootView();
    }

    /**
     * The screen on show is the primary fragment of the primary fragment of the activity, two
     * navigation levels deep.
     */
    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }

    /** The message of a shown dialog that starts with the text, or null. */
    private static String message(String start) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.R.id.message);
            // Shown dialogs include ones dismissed since, so `isShowing` keeps only those still
            // open; dialogs with no message view are skipped.
            if (dialog.isShowing() && view != null && view.getText().toString().startsWith(start)) {
                return view.getText().toString();
            }
        }
        return null;
    }

}
