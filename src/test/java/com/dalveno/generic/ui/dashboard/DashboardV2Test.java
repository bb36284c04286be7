/*
 * Checks the home screen's third tab against rows stored on the server, for all markets and after
 * narrowing to one market. The test seeds rows dated today and yesterday (and one month target a
 * year back), so each expected total shows which rows count: only today's, summed or counted, and
 * for the filter only those of market 2. After sign-in it builds HomeActivity, switches the bottom
 * navigation tab and polls each text view with awaitText until the asynchronously loaded value
 * appears.
 */
package com.dalveno.generic.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Dashboard v2, the home screen's third tab: the day's totals and targets, for every market and for one. */
@RunWith(RobolectricTestRunner.class)
public class DashboardV2Test extends StandInTest {
    /**
     * ISO yyyy-MM-dd strings, the form LocalDate.toString gives, as written into the stored rows'
     * date fields.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /**
     * Set by the test and read by text and awaitText.
     */
    private HomeActivity home;

    @Test
    public void theDaysTotalsMatchWhatWasStoredAndTheFilterNarrowsThemToAMarket() throws Exception {
        // An analyst whose role grants the ORDER module with the order and dashboard resources the
        // cards need.
        server.add("user", item("{\"username\": \"analyst\", \"password\": \"analyst123\", \"userRole\": {\"id\": 3,"
                + " \"moduleList\": [{\"moduleNameEnum\": \"ORDER\", \"isSubscribed\": true, \"resourceList\": ["
                + resource("VIEW_SECONDARY_ORDER") + "," + resource("DASHBOARD_DISTRIBUTOR_VISIT_SUMMARY") + ","
                + resource("DASHBOARD_NEW_CUSTOMER_COUNT") + "," + resource("DASHBOARD_NEW_DISTRIBUTOR_COUNT") + ","
                + resource("MARKET_SECONDARY_ORDER_TARGET_AMOUNT_OF_DAY") + ","
                + resource("MARKET_SECONDARY_DELIVERY_TARGET_AMOUNT_OF_DAY") + ","
                + resource("MARKET_SECONDARY_COLLECTION_TARGET_AMOUNT_OF_DAY") + ","
                + resource("MARKET_SECONDARY_ORDER_TARGET_AMOUNT_OF_MONTH") + "]}]}}"));
        // Today's orders sum to 100 + 50 + 70 = 220 over 3 rows, from customers 10 and 11, so two
        // retailers; yesterday's 999 must not count.
        order(TODAY, 2, 10, 100);
        order(TODAY, 2, 10, 50);
        order(TODAY, 3, 11, 70);
        order(YESTERDAY, 2, 12, 999);
        // Today's elvaRix amounts give the expected Invoiced 150 = 120 + 30; market 2 alone gives
        // 120.
        add("elvaRix", "{\"date\": \"" + TODAY + "\", \"marketId\": 2, \"amount\": 120}");
        add("elvaRix", "{\"date\": \"" + TODAY + "\", \"marketId\": 3, \"amount\": 30}");
        // Only today's payment, 80, is expected; yesterday's 5 is left out.
        add("customerPayment", "{\"date\": \"" + TODAY + "\", \"customerId\": 10, \"amount\": 80}");
        add("customerPayment", "{\"date\": \"" + YESTERDAY + "\", \"customerId\": 10, \"amount\": 5}");
        // Three zaltaRo rows today give Planned retailers 3; two of them are in market 2.
        add("zaltaRo", "{\"date\": \"" + TODAY + "\", \"marketId\": 2, \"customerId\": 10}");
        add("zaltaRo", "{\"date\": \"" + TODAY + "\", \"marketId\": 2, \"customerId\": 11}");
        add("zaltaRo", "{\"date\": \"" + TODAY + "\", \"marketId\": 3, \"customerId\": 12}");
        // Today's two distributor visits last 600 + 1200 = 1800 s, shown as 30 min; the customer
        // visit and yesterday's visit are not counted.
        add("engagement", "{\"visitFor\": \"DISTRIBUTOR\", \"checkInTime\": \"" + TODAY + "T10:00:00\", \"duration\": 600}");
        add("engagement", "{\"visitFor\": \"DISTRIBUTOR\", \"checkInTime\": \"" + TODAY + "T12:00:00\", \"duration\": 1200}");
        add("engagement", "{\"visitFor\": \"CUSTOMER\", \"checkInTime\": \"" + TODAY + "T11:00:00\", \"duration\": 300}");
        add("engagement", "{\"visitFor\": \"DISTRIBUTOR\", \"checkInTime\": \"" + YESTERDAY + "T10:00:00\", \"duration\": 60}");
        add("customer", "{\"customerName\": \"New Shop\", \"createdDate\": \"" + TODAY + "\"}");
        add("customer", "{\"customerName\": \"Old Shop\", \"createdDate\": \"" + YESTERDAY + "\"}");
        add("distributor", "{\"name\": \"North Traders\", \"createdDate\": \"" + TODAY + "\"}");
        add("distributor", "{\"name\": \"South Traders\", \"createdDate\": \"" + TODAY + "\"}");
        // Day targets for today add up to 300 + 100 = 400, 200 + 50 = 250 and 100 + 40 = 140;
        // market 2 alone gives 300 and 100.
        dayTarget(TODAY, 2, 300, 200, 100);
        dayTarget(TODAY, 3, 100, 50, 40);
        dayTarget(YESTERDAY, 2, 999, 999, 999);
        LocalDate now = LocalDate.now();
        // This month's targets add up to 5000 + 1000 = 6000, with 1200 + 300 = 1500 achieved; the
        // row from the same month a year earlier must be ignored.
        add("marketMonthTarget", "{\"year\": " + now.getYear() + ", \"month\": " + now.getMonthValue()
                + ", \"marketId\": 2, \"targetAmount\": 5000, \"achievedAmount\": 1200}");
        add("marketMonthTarget", "{\"year\": " + now.getYear() + ", \"month\": " + now.getMonthValue()
                + ", \"marketId\": 3, \"targetAmount\": 1000, \"achievedAmount\": 300}");
        add("marketMonthTarget", "{\"year\": " + (now.getYear() - 1) + ", \"month\": " + now.getMonthValue()
                + ", \"marketId\": 2, \"targetAmount\": 9, \"achievedAmount\": 9}");

        Intent next = logIn(Robolectric.setupActivity(LoginActivity.class), "analyst", "analyst123");
        // WorkManager is initialised for tests before HomeActivity is built, so work it schedules
        // during setup has a manager.
        WorkManagerTestInitHelper.initializeTestWorkManager(app());
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_dashboard_v2);
        // Runs the tab switch and what it posts before polling begins.
        shadowOf(Looper.getMainLooper()).idle();
        awaitText(R.id.tv_new_distributors, "New distributors: 2");
        assertEquals(TODAY + ", All markets", text(R.id.tv_selection));
        awaitText(R.id.tv_order_total, "Orders: 220 (3)");
        awaitText(R.id.tv_ordered_retailers, "Retailers ordered: 2");
        awaitText(R.id.tv_invoice_total, "Invoiced: 150");
        awaitText(R.id.tv_payment_total, "Payments: 80");
        awaitText(R.id.tv_planned_retailers, "Planned retailers: 3");
        awaitText(R.id.tv_distributor_visits, "Distributor visits: 2 (30 min)");
        awaitText(R.id.tv_new_customers, "New customers: 1");
        awaitText(R.id.tv_order_target, "Order target of the day: 400");
        awaitText(R.id.tv_delivery_target, "Delivery target of the day: 250");
        awaitText(R.id.tv_collection_target, "Collection target of the day: 140");
        awaitText(R.id.tv_month_target, "Order target of the month: 1500 / 6000");

        // The filter dialog loads its market list in the background; the loop polls up to 500
        // times, 10 ms apart, until the adapter is set.
        home.findViewById(R.id.btn_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        ListView markets = filter.findViewById(R.id.market_list);
        for (int i = 0; i < 500 && markets.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Position 1 is Gulshan, market 2; the click passes no view.
        markets.performItemClick(null, 1, 1);
        filter.findViewById(R.id.confirm_button).performClick();
        awaitText(R.id.tv_selection, TODAY + ", Gulshan");
        // Market 2 only: orders 100 + 50 = 150 over 2 rows, all from customer 10, so one retailer.
        awaitText(R.id.tv_order_total, "Orders: 150 (2)");
        awaitText(R.id.tv_ordered_retailers, "Retailers ordered: 1");
        awaitText(R.id.tv_invoice_total, "Invoiced: 120");
        awaitText(R.id.tv_planned_retailers, "Planned retailers: 2");
        awaitText(R.id.tv_order_target, "Order target of the day: 300");
        awaitText(R.id.tv_collection_target, "Collection target of the day: 100");
        awaitText(R.id.tv_month_target, "Order target of the month: 1200 / 5000");
    }

    /**
     * Double values concatenate as "300.0" and the like, which are valid JSON numbers.
     */
    private void dayTarget(String date, long marketId, double order, double delivery, double collection) {
        add("marketDayTarget", "{\"date\": \"" + date + "\", \"marketId\": " + marketId + ", \"orderTargetAmount\": "
                + order + ", \"deliveryTargetAmount\": " + delivery + ", \"collectionTargetAmount\": " + collection + "}");
    }

    /**
     * Stores one fenroBex row for the day, market, customer and amount.
     */
    private void order(String date, long marketId, long customerId, double amount) {
        add("fenroBex", "{\"date\": \"" + date + "\", \"marketId\": " + marketId + ", \"customerId\": " + customerId
                + ", \"amount\": " + amount + "}");
    }

    private void add(String entity, String json) {
        server.add(entity, item(json));
    }

    private static com.google.gson.JsonObject item(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static String resource(String name) {
        return "{\"resourceEnum\": \"" + name + "\", \"isSubscribed\": true}";
    }

    /**
     * Reads the text view of that id on the home screen.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Polls about 5 s at most, running the main looper between tries, then asserts so a timeout
     * fails with the last text seen.
     */
    private void awaitText(int id, String expected) throws InterruptedException {
        for (int i = 0; i < 500 && !expected.equals(text(id)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(expected, text(id));
    }
}
