package com.dalveno.generic.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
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

import java.util.List;

/**
 * Orders in the generic cart: products synced to the device, quantities and discounts, preview and
 * submit. A tall screen shows every product row at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartTest extends StandInTest {

    @Test
    public void twoProductsOrderedWithADiscountArePreviewedWithTheServersTotalsAndSubmitted() throws Exception {
        long customerId = server.add("customer", JsonParser.parseString("{\"customerName\": \"Rupa Store\", "
                + "\"customerCode\": \"C-077\", \"isApproved\": true, \"marketList\": [{\"id\": 2, \"marketName\": \"Gulshan\"}]}")
                .getAsJsonObject());
        HomeActivity home = openHome("officer", "officer123");
        sync();
        home.findViewById(R.id.customer_recycler);
        CustomerListActivity customers = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        ListView rows = customers.findViewById(R.id.lv_customer);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (((com.dalveno.generic.dto.CustomerDTO) rows.getAdapter().getItem(i)).getId() == customerId) {
                row.findViewById(R.id.iv_order_add).performClick();
            }
        }
        HomeActivity cart = Robolectric.buildActivity(HomeActivity.class, shadowOf(customers).getNextStartedActivity()).setup().get();
        RecyclerView products = cart.findViewById(R.id.rv_products);
        await(() -> products.getChildCount() == 3);
        assertEquals("Rupa Store", text(cart, R.id.tv_party));
        type(product(products, "Mango Juice 250 ml"), R.id.et_quantity, "4");
        type(product(products, "Mango Juice 250 ml"), R.id.et_discount, "2");
        type(product(products, "Orange Drink 500 ml"), R.id.et_quantity, "2");
        assertEquals("92.0", text(product(products, "Mango Juice 250 ml"), R.id.tv_total_amount));
        assertEquals("2 products, total Tk 172", text(cart, R.id.tv_cart_total));

        cart.findViewById(R.id.btn_cart).performClick();
        await(() -> cart.findViewById(R.id.rv_lines) != null && ((RecyclerView) cart.findViewById(R.id.rv_lines)).getChildCount() == 2);
        assertEquals("2 products, total Tk 172", text(cart, R.id.tv_total));
        cart.findViewById(R.id.btn_preview).performClick();
        View preview = awaitPreview(cart);
        assertEquals("Sub-total: Tk 180", text(preview, R.id.tv_sub_total));
        assertEquals("Discount: Tk 8", text(preview, R.id.tv_discount_total));
        assertEquals("Total: Tk 172", text(preview, R.id.tv_total_amount));
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.ll_items)).getChildCount());
        assertTrue(server.items("fenroBex").isEmpty());

        preview.findViewById(R.id.btn_submit).performClick();
        await(() -> message("The order was submitted\nOrder id: ") != null);
        List<JsonObject> orders = server.items("fenroBex");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(customerId, order.getAsJsonObject("customer").get("id").getAsLong());
        assertEquals(172, order.get("totalAmount").getAsDouble(), 0.001);
        JsonArray lines = order.getAsJsonArray("orderDetails");
        assertEquals(2, lines.size());
        assertEquals(4, lines.get(0).getAsJsonObject().get("quantity").getAsDouble(), 0.001);
        assertEquals(2, lines.get(0).getAsJsonObject().get("discount").getAsDouble(), 0.001);
        assertEquals("Order id: " + order.get("id").getAsLong(), message("The order was submitted").split("\n")[1]);
    }

    /** Runs the master-data sync until the products are on the device. */
    private void sync() throws InterruptedException {
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        ViewGroup list = sync.findViewById(R.id.sync_list);
        await(() -> "3 synced".equals(text(list.getChildAt(list.getChildCount() - 1), R.id.tv_sync_status)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of the product of that name. */
    private static View product(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) return list.getChildAt(i);
        }
        throw new AssertionError("no row for " + name);
    }

    private static void type(View row, int id, String text) {
        EditText field = row.findViewById(id);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the preview dialog, once the server answered the preview. */
    private View awaitPreview(HomeActivity home) throws InterruptedException {
        await(() -> current(home).getChildFragmentManager().findFragmentByTag("preview") != null);
        Dialog dialog = ((androidx.fragment.app.DialogFragment) current(home).getChildFragmentManager()
                .findFragmentByTag("preview")).getDialog();
        return dialog.findViewById(R.id.tv_total_amount).getRootView();
    }

    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }

    /** The message of a shown dialog that starts with the text, or null. */
    private static String message(String start) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && view != null && view.getText().toString().startsWith(start)) {
                return view.getText().toString();
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        TextView text = view == null ? null : view.findViewById(id);
        return text == null ? null : text.getText().toString();
    }
}
