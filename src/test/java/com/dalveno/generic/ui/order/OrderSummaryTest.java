/*
 * Checks the order summary screens for each kind of order. Each test adds a user by copying the
 * manager with a chosen set of ORDER module resources and signs in. It then creates orders through
 * the classes the app uses to submit or save them, next to orders seeded directly on the server.
 * openOptions walks the report tab, Summary and Order menus to OrderOptionActivity, and summary()
 * opens one kind from there. rows() waits for the shown tab to bind a given number of rows, then
 * joins each row's texts with "|". Secondary orders get three tabs; the other kinds checked get
 * two.
 */
package com.dalveno.generic.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.PreferenceHelper;
import app.norvolia.RetailerOrderSaveTask;
import app.quadero.FenroBexSaver;
import app.visittype.mapper.ProductMapper;
import dao.CustomerDao;
import dao.OrderDao;
import model.OrderSetting;
import primaryorder.PrimaryOrderSubmitter;

/**
 * The order summary, reached from the report tab's summary screen: the orders on the stand-in
 * counted and summed per user, product and party, each tab with a bold total row.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryTest extends StandInTest {
    /**
     * Home screen of the signed-in user; each test sets it before take() or openOptions(), which
     * both start from it.
     */
    private HomeActivity home;

    @Test
    public void ordersTakenEarlierAreCountedAndSummedPerUserProductAndCustomer() throws Exception {
        // Ids the server assigns here tie the orders below to these customers.
        long rupa = server.add("customer", item("{customerName: 'Rupa Store', isApproved: true}"));
        long nila = server.add("customer", item("{customerName: 'Nila Traders', isApproved: true}"));
        // The officer's order, as the server keeps it: five bottles of water.
        server.add("fenroBex", item("{customer: {id: " + nila + ", customerName: 'Nila Traders'},"
                + " createdBy: {id: 1, userName: 'Rafi Ahmed'}, totalAmount: 100, itemCount: 1,"
                + " orderDetails: [{product: {id: 3, name: 'Mineral Water 1 l'}, quantity: 5, totalAmount: 100}]}"));
        addUser("seller", "Sara Khan", "VIEW_SECONDARY_ORDER", "CREATE_SECONDARY_ORDER",
                "SECONDARY_ORDER_ORDERED_PRODUCT_SUMMARY", "REPORT_RETAILER_SALES_PERFORMANCE");
        // The copied manager keeps its password, hence manager123.
        home = openHome("seller", "manager123");
        // Two orders the seller takes for Rupa Store, submitted as the cart submits them.
        take(rupa, "{product: {id: 1, name: 'Mango Juice 250 ml'}, quantity: 4, totalAmount: 100},"
                + " {product: {id: 2, name: 'Orange Drink 500 ml'}, quantity: 2, totalAmount: 80}");
        take(rupa, "{product: {id: 1, name: 'Mango Juice 250 ml'}, quantity: 2, totalAmount: 50}");

        Activity summary = openSummary(R.string.order_option_secondary);
        TabLayout tabs = summary.findViewById(R.id.tab_layout);
        // On the user tab the seller has 2 orders, 2 + 1 = 3 lines, 180 + 50 = 230, 3 / 2 = 1.5
        // lines an order and 1 customer. The officer's server order adds 1 line and 100. The total
        // row is 4 lines, 3 orders, 330, 4 / 3 shown as 1.33, and 2 customers. Each user's name
        // cell ends in a newline.
        assertEquals(List.of("User", "Product", "Customer"), tabTitles(tabs));
        // name | order lines | orders | amount | lines an order | customers
        assertEquals(List.of("Rafi Ahmed\n|1|1|100|1|1", "Sara Khan\n|3|2|230|1.5|1", "Total|4|3|330|1.33|2"),
                rows(summary, 3));
        assertBold(summary);

        tabs.getTabAt(1).select();
        // Per product, mango is 4 + 2 = 6 units for 100 + 50 = 150, orange 2 for 80 and water 5
        // for 100, so 13 units and 330 in all. The server's order is listed first.
        assertEquals(List.of("Mineral Water 1 l|5|100", "Mango Juice 250 ml|6|150", "Orange Drink 500 ml|2|80",
                "Total|13|330"), rows(summary, 4));
        assertBold(summary);

        tabs.getTabAt(2).select();
        List<String> customers = rows(summary, 3);
        // Customer rows are checked with containsAll, since their order is not fixed here. One
        // store has 2 orders for 230 and the other 1 for 100, and the total row is the third row.
        assertTrue(customers.containsAll(List.of("Rupa Store|2|230", "Nila Traders|1|100")));
        assertEquals("Total|3|330", customers.get(2));
        tabs.getTabAt(0).select();
        // Going back to the first tab must bind the user rows again with the same total.
        assertEquals("Total|4|3|330|1.33|2", rows(summary, 3).get(2));
    }

    @Test
    public void primaryOrdersAreCountedPerDistributorAndSummedPerProductWithoutAUserTab() throws Exception {
        long padma = server.add("distributor", item("{name: 'Padma Beverages', code: 'D-11'}"));
        addUser("buyer", "Tania Akter", "REPORT_RETAILER_SALES_PERFORMANCE", "PRIMARY_ORDER_ORDERED_PRODUCT_SUMMARY");
        home = openHome("buyer", "manager123");
        // Two orders the buyer submits for the distributor: 2 and 1 cases of water.
        for (int cases : new int[] {2, 1}) {
            // Each pass submits one order and waits for its result before the next pass starts.
            new PrimaryOrderSubmitter(home, listener).submitOrder(new Gson().fromJson("{distributor: {id: " + padma
                    + ", name: 'Padma Beverages'}, orderDetails: [{product: {id: 3, name: 'Mineral Water 1 l'}, quantity: "
                    + cases + ", totalAmount: " + cases * 210 + "}]}", PrimaryOrderDTO.class));
            // Waits until results holds one more entry than before this submit.
            awaitResult(results.size() + 1);
        }

        Activity summary = openSummary(R.string.order_option_primary);
        // Sales performance by user is for retailers' orders.
        TabLayout tabs = summary.findViewById(R.id.tab_layout);
        assertEquals(List.of("Product", "Distributor"), tabTitles(tabs));
        // Cases add up to 2 + 1 = 3, and amounts to 2 × 210 + 1 × 210 = 630; the distributor tab
        // counts 2 orders for the same 630.
        assertEquals(List.of("Mineral Water 1 l|3|630", "Total|3|630"), rows(summary, 2));
        tabs.getTabAt(1).select();
        assertEquals(List.of("Padma Beverages|2|630", "Total|2|630"), rows(summary, 2));
    }

    @Test
    public void retailerToDealerAndDealerOrdersAreSummedPerProductAndParty() throws Exception {
        long rupa = server.add("customer", item("{customerName: 'Rupa Store', isApproved: true}"));
        // The dealer's order below, kept on the server, is 2 units for 960.
        long meghna = server.add("dealer", item("{name: 'Meghna Traders'}"));
        // The dealer's own order: no screen adds one, so it is kept on the server.
        server.add("galriMex", item("{dealer: {id: " + meghna + ", name: 'Meghna Traders'}, totalAmount: 960,"
                + " orderDetails: [{product: {id: 1, name: 'Mango Juice 250 ml'}, quantity: 2, totalAmount: 960}]}"));
        addUser("agent", "Dina Das", "RETAILER_TO_DEALER_ORDER_ORDERED_PRODUCT_SUMMARY", "DEALER_ORDER_ORDERED_PRODUCT_SUMMARY");
        home = openHome("agent", "manager123");
        // Two orders Rupa Store places with the dealer, sent as the retailer order screen sends them.
        for (String line : new String[] {"{product: {id: 1, name: 'Mango Juice 250 ml'}, quantity: 4, totalAmount: 100}",
                "{product: {id: 2, name: 'Orange Drink 500 ml'}, quantity: 2, totalAmount: 80}"}) {
            // Each retailer order carries one line, so the customer tab later counts 2 orders for
            // the one store.
            new RetailerOrderSaveTask(home, listener).saveOrder(new Gson().fromJson("{customer: {id: " + rupa
                    + ", customerName: 'Rupa Store'}, dealer: {id: " + meghna + "}, orderDetails: [" + line + "]}",
                    RetailerToGalriMexDTO.class));
            awaitResult(results.size() + 1);
        }

        // One options screen serves both summaries below; summary() reads the intent each click
        // starts.
        Activity options = openOptions();
        Activity summary = summary(options, R.string.order_option_retailer_to_dealer);
        TabLayout tabs = summary.findViewById(R.id.tab_layout);
        assertEquals(List.of("Product", "Customer"), tabTitles(tabs));
        // Products of 4 units for 100 and 2 for 80 add up to 6 units and 180; the store's 2 orders
        // also come to 180.
        assertEquals(List.of("Mango Juice 250 ml|4|100", "Orange Drink 500 ml|2|80", "Total|6|180"), rows(summary, 3));
        tabs.getTabAt(1).select();
        assertEquals(List.of("Rupa Store|2|180", "Total|2|180"), rows(summary, 2));

        summary = summary(options, R.string.order_option_dealer);
        tabs = summary.findViewById(R.id.tab_layout);
        assertEquals(List.of("Product", "Dealer"), tabTitles(tabs));
        // The dealer order counts as 2 units, 960, and 1 order for that dealer.
        assertEquals(List.of("Mango Juice 250 ml|2|960", "Total|2|960"), rows(summary, 2));
        tabs.getTabAt(1).select();
        assertEquals(List.of("Meghna Traders|1|960", "Total|1|960"), rows(summary, 2));
    }

    @Test
    public void ordersSavedOnTheDeviceAreSummedWithTheSyncedPricesPerProductAndCustomer() throws Exception {
        AppDatabase database = ((DalveNoApplication) app()).getDatabase();
        List<ProductDTO> products = new ArrayList<>();
        // Copies the server's products into the local product table, so saved orders are priced
        // from these synced products.
        for (JsonObject product : server.items("product")) {
            products.add(new Gson().fromJson(product, ProductDTO.class));
        }
        database.productDao().insertAll(ProductMapper.toEntityList(products));
        // Customer 41 is saved locally for the saved orders to refer to.
        new CustomerDao(app()).save(new Gson().fromJson("{id: 41, customerName: 'Rupa Store'}", CustomerDTO.class));
        // Two saved secondary orders: 4 and 2 Mango Juice (Tk 25, the second 10% off), 3 Orange Drink (Tk 40).
        OrderDao saved = new OrderDao(app());
        // The first order's total, 4 × 25 + 3 × 40 = 220, matches its lines at the synced prices.
        saved.save(new Gson().fromJson("{customer: {id: 41}, totalAmount: 220, orderDetails: [{product: {id: 1},"
                + " quantity: 4}, {product: {id: 2}, quantity: 3}]}", FenroBexDTO.class), false, false);
        saved.save(new Gson().fromJson("{customer: {id: 41}, totalAmount: 45,"
                + " orderDetails: [{product: {id: 1}, quantity: 2, discount: 10}]}", FenroBexDTO.class), false, false);
        // The customer discount is to be read as a percentage, so the second order's discount of
        // 10 counts as 10%.
        PreferenceHelper.savePreferenceValue(app(), OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE.getName(),
                "true", "BOOLEAN");

        // The SAVED_ORDER extra opens the summary directly, without the options menu.
        Activity summary = Robolectric.buildActivity(OrderSummaryActivity.class,
                new Intent(app(), OrderSummaryActivity.class).putExtra("ORDER_TYPE", "SAVED_ORDER")).setup().get();
        TabLayout tabs = summary.findViewById(R.id.tab_layout);
        assertEquals(List.of("Product", "Customer"), tabTitles(tabs));
        // Mango is 4 × 25 = 100 plus 2 × 25 = 50 less 10% = 45, so 145, and orange is 3 × 40 =
        // 120. That gives 9 units and 265 in all, matching the orders' 220 + 45.
        assertEquals(List.of("Mango Juice 250 ml|6|145", "Orange Drink 500 ml|3|120", "Total|9|265"),
                rows(summary, 3));
        tabs.getTabAt(1).select();
        assertEquals(List.of("Rupa Store|2|265", "Total|2|265"), rows(summary, 2));
    }

    /** A user like the manager (its password too) of this name, with these resources of the order module. */
    private void addUser(String username, String name, String... resources) {
        // Finds the seeded manager by username and deep-copies it, so the manager itself is left
        // unchanged.
        JsonObject user = server.items("user").stream()
                .filter(item -> "manager".equals(item.get("username").getAsString())).findFirst().get().deepCopy();
        // Dropping the copied id lets server.add give the new user an id of its own.
        user.remove("id");
        user.addProperty("username", username);
        user.addProperty("userName", name);
        JsonArray granted = new JsonArray();
        for (String resource : resources) {
            granted.add(item("{resourceEnum: '" + resource + "', isSubscribed: true}"));
        }
        JsonObject order = item("{moduleNameEnum: 'ORDER', isSubscribed: true}");
        order.add("resourceList", granted);
        // Appends an ORDER module that holds only the given resources; the manager's own modules
        // stay in the copy.
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(order);
        server.add("user", user);
    }

    /** Submits an order of these lines for the customer through the cart's saver. */
    private void take(long customerId, String lines) throws InterruptedException {
        FenroBexDTO order = new Gson().fromJson("{customer: {id: " + customerId + ", customerName: 'Rupa Store'},"
                + " orderDetails: [" + lines + "]}",
                FenroBexDTO.class);
        // Saves through the same class the cart uses, then waits for one more result, so orders
        // are stored in the order they are taken.
        new FenroBexSaver(home, listener).addFenroBex(order);
        awaitResult(results.size() + 1);
    }

    /** Report tab, Summary, Order, then the kind of order: the summary screen it opens. */
    private Activity openSummary(int kind) throws InterruptedException {
        return summary(openOptions(), kind);
    }

    /** Report tab, Summary, Order: the screen of the kinds of order. */
    private Activity openOptions() throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_report);
        // Idles so the report tab's menu binds before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        open(home.findViewById(R.id.menu_recycler), home.getString(R.string.navigation_summary));
        // Each open() clicks its entry and idles, so the next menu is shown before it is searched.
        open(home.findViewById(R.id.menu_recycler), "Order");
        // Robolectric does not launch the started activity, so the options screen is built from
        // the recorded intent.
        return Robolectric.buildActivity(OrderOptionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static Activity summary(Activity options, int kind) {
        open(options.findViewById(R.id.recycler_view), options.getString(kind));
        return Robolectric.buildActivity(OrderSummaryActivity.class, shadowOf(options).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Idles first, then clicks the first laid-out child whose tv_menu_title equals the title and
     * idles again. Only laid-out children are searched, and the test fails when none matches.
     */
    private static void open(RecyclerView menu, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                menu.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu entry " + title);
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The texts of the shown tab's rows, once it shows count rows, each row's texts joined by "|". */
    private static List<String> rows(Activity summary, int count) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for exactly count rows and a non-empty first cell in the last row, so a total row
        // that is still being filled is not read.
        await(() -> container(summary) != null && container(summary).getChildCount() == count
                && ((TextView) ((ViewGroup) container(summary).getChildAt(count - 1)).getChildAt(0)).length() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ViewGroup row = (ViewGroup) container(summary).getChildAt(i);
            List<String> texts = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(((TextView) row.getChildAt(j)).getText().toString());
            }
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    /** The total row, the last, is bold; the first row is not. */
    private static void assertBold(Activity summary) {
        ViewGroup container = container(summary);
        // The last row, the total, must be bold, and the first row plain.
        assertEquals(Typeface.BOLD, style((ViewGroup) container.getChildAt(container.getChildCount() - 1)));
        assertEquals(Typeface.NORMAL, style((ViewGroup) container.getChildAt(0)));
    }

    private static int style(ViewGroup row) {
        Typeface typeface = ((TextView) row.getChildAt(0)).getTypeface();
        // A TextView with no typeface of its own counts as normal.
        return typeface == null ? Typeface.NORMAL : typeface.getStyle();
    }

    private static LinearLayout container(Activity summary) {
        View content = summary.findViewById(R.id.tab_content);
        // Returns null until the tab's content is inflated, and rows() treats that as not ready.
        return content == null ? null : content.findViewById(R.id.container);
    }

    private static JsonObject item(String json) {
        // JsonParser.parseString parses leniently, so the unquoted keys and single-quoted strings
        // used throughout this class are accepted.
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
