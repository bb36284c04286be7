/*
 * End-to-end Robolectric tests of the report and target screens. Each test puts target records on
 * the test server with store, and signs in through openHomeAs as a user whose role grants the
 * given permissions. It then walks menus and tabs and reads what the lists show. texts flattens a
 * list's visible text into one "|"-joined string, so each expectation reads row fields in view
 * order. await keeps running the main looper until a supplier yields non-empty text, because
 * replies arrive there. Records carry the current month through thisMonth, except those meant to
 * fall outside the chosen period.
 */
package app.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import util.DateUtils;

/** The report tab and the target screens, from the home screen, against targets stored on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TargetAndReportTest extends StandInTest {
    /**
     * Read once per test instance. Every stored period and the expected filter positions derive
     * from it.
     */
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH counts from 0, so one is added: the third month, index 2, is stored as month
     * 3. The string is spliced into each record's field list.
     */
    private final String thisMonth = "year: " + now.get(Calendar.YEAR) + ", month: " + (now.get(Calendar.MONTH) + 1);
    /**
     * Set by openHomeAs. Every helper that reads views looks in this activity, so openHomeAs must
     * run first in each test.
     */
    private HomeActivity home;

    @Test
    public void aMarketsSalesTargetsShowWithTheirAmountsAndProgress() throws Exception {
        // The record's solnoTo id 1 is the Region level that openHomeAs gives the user's role, so
        // the first load finds it.
        store("v3/marketSalesTarget", "market: {id: 2, marketName: 'Gulshan', marketCode: 'DN-GL'}, solnoTo: {id: 1}, "
                + thisMonth + ", primaryTargetAmount: 1000, primaryAchievedAmount: 250,"
                + " secondaryTargetAmount: 400, secondaryAchievedAmount: 500");
        // Both market sales permissions are granted, and the row is expected to carry both a
        // primary and a secondary block.
        openHomeAs("V_3_VIEW_MARKET_PRIMARY_SALES_TARGET", "V_3_VIEW_MARKET_SECONDARY_SALES_TARGET");

        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_report);
        // Switching the bottom navigation destination happens through posted work, and idle runs
        // it before the menu is read.
        idle();
        // With only market sales permissions granted, Target is expected to hold a single entry.
        assertEquals(List.of("Target", "Summary"), menuTitles());
        open("Target");
        assertEquals(List.of("Sales"), menuTitles());
        open("Sales");

        // A row joins the market's name with its code in brackets, then each channel's label and
        // achieved / target with two decimals.
        assertEquals("Gulshan (DN-GL)|Primary|Amount|250.00 / 1000.00|Secondary|Amount|500.00 / 400.00",
                await(() -> texts(home.findViewById(R.id.recycler_view))));
        // progress walks the list's bars in view order. 250 of 1000 gives 25. The secondary 500 of
        // 400 is above target and is expected to show as 100.
        assertEquals(List.of(25, 100), progress(home.findViewById(R.id.recycler_view)));

        // The market view tab (view type 4) shows the same markets through its own request.
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("Gulshan (DN-GL)|Primary|Amount|250.00 / 1000.00|Secondary|Amount|500.00 / 400.00",
                await(() -> texts(home.findViewById(R.id.recycler_view))));
    }

    @Test
    public void productLineTargetsNameTheirProductLine() throws Exception {
        // Only primary amounts are stored and only the primary permission is granted, so the row
        // has one channel.
        store("v3/marketProductLineSalesTarget", "market: {id: 2, marketName: 'Gulshan', marketCode: 'DN-GL'}, "
                + "productLine: {id: 4, name: 'Juices'}, " + thisMonth + ", primaryTargetAmount: 60, primaryAchievedAmount: 15");
        openHomeAs("V_3_VIEW_MARKET_PRODUCT_LINE_PRIMARY_SALES_TARGET");
        // navigate opens the target menu directly, not through the report tab.
        navigate(R.id.dest_target_and_achievement_option);
        assertEquals(List.of("Product line"), menuTitles());
        open("Product line");
        assertEquals("Gulshan (DN-GL)|Product line: Juices|Primary|Amount|15.00 / 60.00",
                await(() -> texts(home.findViewById(R.id.recycler_view))));
        // A single tab: no market view tab is expected for product line targets.
        assertEquals(1, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void theMarketLevelChipsAndThePeriodFilterChooseWhatLoads() throws Exception {
        // last is one month back. In January, Calendar.add rolls it into the previous year.
        Calendar last = (Calendar) now.clone();
        last.add(Calendar.MONTH, -1);
        // Three records: level 1 (Region) this month, level 2 (Area) this month, and Area last
        // month. Each chip and period choice should show exactly one of them.
        store("v3/marketSalesTarget", "market: {id: 1, marketName: 'Dhaka North', marketCode: 'DN'}, solnoTo: {id: 1}, "
                + thisMonth + ", primaryTargetAmount: 900, primaryAchievedAmount: 90");
        store("v3/marketSalesTarget", "market: {id: 2, marketName: 'Gulshan', marketCode: 'DN-GL'}, solnoTo: {id: 2}, "
                + thisMonth + ", primaryTargetAmount: 300, primaryAchievedAmount: 30");
        store("v3/marketSalesTarget", "market: {id: 3, marketName: 'Banani', marketCode: 'DN-BN'}, solnoTo: {id: 2}, "
                + "year: " + last.get(Calendar.YEAR) + ", month: " + (last.get(Calendar.MONTH) + 1)
                + ", primaryTargetAmount: 200, primaryAchievedAmount: 20");
        openHomeAs("V_3_VIEW_MARKET_PRIMARY_SALES_TARGET");
        navigate(R.id.dest_target_and_achievement_option);
        open("Sales");
        // The first load asks for the user's own level, Region, whose chip is checked.
        assertEquals("Dhaka North (DN)|Primary|Amount|90.00 / 900.00",
                await(() -> texts(home.findViewById(R.id.recycler_view))));

        ChipGroup chips = home.findViewById(R.id.chip_group);
        // The chips follow the hierarchy order stored by openHomeAs: Region at rank 1 first, then
        // Area.
        assertEquals("Region", ((Chip) chips.getChildAt(0)).getText().toString());
        assertTrue(((Chip) chips.getChildAt(0)).isChecked());
        // Checking the Area chip reloads the list.
        chips.getChildAt(1).performClick();
        // The supplier returns null while the previous level's row is still shown, so await waits
        // for the reload instead of returning the old text.
        assertEquals("Gulshan (DN-GL)|Primary|Amount|30.00 / 300.00",
                await(() -> texts(home.findViewById(R.id.recycler_view)).startsWith("Dhaka") ? null
                        : texts(home.findViewById(R.id.recycler_view))));

        // The filter button opens a dialog fragment. idle lets its transaction run before its view
        // is looked up.
        home.findViewById(R.id.btn_filter).performClick();
        idle();
        // The dialog is found by its "filter" tag among the child fragments of the first fragment
        // inside the navigation host.
        View dialog = home.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("filter").getView();
        ((Spinner) dialog.findViewById(R.id.year_spinner)).setSelection(last.get(Calendar.YEAR) - now.get(Calendar.YEAR) + 1);
        ((Spinner) dialog.findViewById(R.id.month_spinner)).setSelection(last.get(Calendar.MONTH));
        // The year spinner is expected to list the previous year at position 0 and this year at 1.
        // Last month's year minus this year plus one gives 1, or 0 in January. The month spinner's
        // positions match Calendar's 0-based months. Apply reloads with the chosen period.
        dialog.findViewById(R.id.btn_apply).performClick();
        // The new period keeps the chosen level: Banani, of the Area level, last month.
        assertEquals("Banani (DN-BN)|Primary|Amount|20.00 / 200.00",
                await(() -> texts(home.findViewById(R.id.recycler_view)).startsWith("Gulshan") ? null
                        : texts(home.findViewById(R.id.recycler_view))));
    }

    /**
     * Uses the non-v3 records. Four permissions cover target tabs, and the fifth covers the daily
     * sales and collection report.
     */
    @Test
    public void theTargetTabsShowEachChannelsMarketProductGroupAndProductTargetsAsAllowedAndTheDailyReport() throws Exception {
        // gulshan is a shared prefix of market and month. mango adds a product to the same market
        // and month.
        String gulshan = "market: {id: 2, marketName: 'Gulshan'}, " + thisMonth;
        String mango = gulshan + ", product: {id: 1, name: 'Mango Juice 250 ml'}";
        store("marketPrimaryTarget", gulshan + ", targetAmount: 500, achievedAmount: 40");
        store("marketProductPrimaryTarget", mango + ", targetAmount: 200, achievedAmount: 50");
        store("marketSecondaryTarget", gulshan + ", targetAmount: 100, achievedAmount: 100");
        // A secondary product record is stored, but its permission is not granted, so the
        // Secondary tab must leave it out.
        store("marketProductSecondaryTarget", mango + ", targetAmount: 1, achievedAmount: 1");
        store("marketProductGroupDealerTarget", gulshan + ", productGroup: {id: 3, name: 'Juices'}, targetAmount: 80, achievedAmount: 20");
        // The daily report's record is dated today with DateUtils.formatDate.
        store("marketSalesCollectionPerformance", "market: {id: 2, marketName: 'Gulshan'}, date: '"
                + DateUtils.formatDate(now) + "', salesTargetAmount: 100, salesAmount: 80,"
                + " collectionTargetAmount: 60, collectionAmount: 30");
        openHomeAs("VIEW_MARKET_WISE_PRIMARY_TARGET_ACHIEVEMENT", "VIEW_MARKET_PRODUCT_WISE_PRIMARY_TARGET_ACHIEVEMENT",
                "VIEW_MARKET_WISE_SECONDARY_TARGET_ACHIEVEMENT", "VIEW_MARKET_PRODUCT_GROUP_WISE_DEALER_TARGET_ACHIEVEMENT",
                "REPORT_MARKET_WISE_RETAILER_DAILY_SALES_COLLECTION_PERFORMANCE");
        navigate(R.id.dest_target_and_achievement_option);

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // One tab each for Primary, Secondary, Dealer and Daily.
        assertEquals(4, tabs.getTabCount());
        // Primary: market-wise and by product; secondary: market-wise only (its product targets are not
        // allowed); dealer: by product group.
        String[] expected = {"Gulshan|40.00 / 500.00|Gulshan: Mango Juice 250 ml|50.00 / 200.00", "Gulshan|100.00 / 100.00",
                "Gulshan: Juices|20.00 / 80.00", "Gulshan|Sales: 80.00 / 100.00, collection: 30.00 / 60.00"};
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            // The lambda below can capture only an effectively final local, which the loop
            // variable's array slot is not.
            String want = expected[tab];
            // The supplier gives null for any text other than the exact expected one, so await
            // idles past the previous tab's rows until the reload lands. A lasting mismatch fails
            // as "nothing shown".
            assertEquals(want, await(() -> want.equals(texts(home.findViewById(R.id.recycler_view)))
                    ? want : null));
        }
        assertEquals(List.of("Primary", "Secondary", "Dealer", "Daily"), List.of(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString(),
                tabs.getTabAt(3).getText().toString()));
    }

    @Test
    public void theUsersAndTheMarketsTargetListsOpenFromTheTargetScreen() throws Exception {
        store("userTarget", "user: {id: 9, userName: 'Sara Islam'}, " + thisMonth + ", targetAmount: 500, achievedAmount: 125");
        store("userProductTarget", "product: {id: 1, name: 'Mango Juice 250 ml'}, " + thisMonth
                + ", targetAmount: 50, achievedAmount: 10");
        store("userMiscTarget", "name: 'New outlets', " + thisMonth + ", targetAmount: 10, achievedAmount: 10");
        store("salesTarget", "market: {id: 2, marketName: 'Gulshan'}, " + thisMonth + ", targetAmount: 800, achievedAmount: 200");
        // This record lies in a far past month, so this month's view should drop it. The
        // single-row expectation confirms that.
        store("salesTarget", "market: {id: 3, marketName: 'Banani'}, year: 2001, month: 1, targetAmount: 1, achievedAmount: 1");
        store("productSalesTarget", "market: {id: 2, marketName: 'Gulshan'}, product: {id: 1, name: 'Mango Juice 250 ml'}, "
                + thisMonth + ", targetAmount: 300, achievedAmount: 60");
        store("miscSalesTarget", "market: {id: 2, marketName: 'Gulshan'}, name: 'Coolers placed', " + thisMonth
                + ", targetAmount: 5, achievedAmount: 4");
        openHomeAs("VIEW_USER_TARGET_AND_ACHIEVEMENT", "VIEW_USER_PRODUCT_TARGET_AND_ACHIEVEMENT",
                "VIEW_USER_MISC_TARGET_AND_ACHIEVEMENT", "VIEW_TARGET_FOR_MARKET", "VIEW_PRODUCT_WISE_TARGET_FOR_MARKET",
                "VIEW_MISC_SALES_TARGET");
        navigate(R.id.dest_target_and_achievement_option);
        // Each granted permission adds one entry, listed in this order.
        assertEquals(List.of("My target", "My product target", "My other target", "Market sales target",
                "Market product target", "Market other sales target"), menuTitles());

        // expected[i] belongs to the i-th menu title.
        String[] expected = {"Sara Islam|125.00 / 500.00", "Mango Juice 250 ml|10.00 / 50.00", "New outlets|10.00 / 10.00",
                "Gulshan|200.00 / 800.00", "Gulshan: Mango Juice 250 ml|60.00 / 300.00", "Gulshan: Coolers placed|4.00 / 5.00"};
        for (int i = 0; i < 6; i++) {
            // After going back, the menu is shown again, so its titles are read afresh on each
            // pass.
            open(menuTitles().get(i));
            String want = expected[i];
            assertEquals(want, await(() -> want.equals(texts(home.findViewById(R.id.recycler_view))) ? want : null));
            // Back returns to the menu, and idle runs that navigation before the next entry is
            // looked up.
            home.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
    }

    @Test
    public void theForecastListShowsTheUsersOwnTargetsOfTheDay() throws Exception {
        store("dailySelfTarget", "market: {id: 2, marketName: 'Gulshan'}, date: '" + DateUtils.formatDate(now)
                + "', salesTargetAmount: 300, collectionTargetAmount: 120");
        // Today's record should show. This one, dated long ago, should not.
        store("dailySelfTarget", "market: {id: 3, marketName: 'Banani'}, date: '2001-01-01',"
                + " salesTargetAmount: 1, collectionTargetAmount: 1");
        openHomeAs("SET_SELF_MARKET_RETAILER_SALES_TARGET");
        navigate(R.id.dest_forecast_list);
        // The sales and collection targets are shown with two decimals.
        assertEquals("Gulshan|Sales target: 300.00, collection target: 120.00",
                await(() -> texts(home.findViewById(R.id.recycler_view))));
    }

    /** Signs in a user of the Region level whose role has the target module with these permissions. */
    private void openHomeAs(String... permissions) throws Exception {
        // Builds the resources as comma-separated JSON objects, one per permission, each
        // subscribed. Only the first gets no leading comma.
        StringBuilder resources = new StringBuilder();
        for (String permission : permissions) {
            resources.append(resources.length() == 0 ? "" : ", ")
                    .append("{resourceEnum: '").append(permission).append("', isSubscribed: true}");
        }
        // Stores the user the login will find. It has a two-level hierarchy, Region at rank 1 and
        // Area at rank 2, and a role at Region holding only the target module with the resources
        // built above.
        store("user", "username: 'planner', password: 'planner123', userName: 'Sara Islam', userCode: 'SP-001',"
                + " userType: 'FIELD_FORCE', hasSubordinates: false,"
                + " solnoToHierarchy: [{id: 1, solnoToName: 'Region', rank: 1}, {id: 2, solnoToName: 'Area', rank: 2}],"
                + " userRole: {id: 3, userRoleName: 'Planner', solnoTo: {id: 1, solnoToName: 'Region', rank: 1},"
                + " moduleList: [{moduleNameEnum: 'TARGET_ACHIEVEMENT', isSubscribed: true, resourceList: ["
                + resources + "]}]}");
        // Work enqueued during login and the home screen's start runs at once on the enqueueing
        // thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // logIn gives the intent the login screen starts. The home screen is built from it, so it
        // opens as login would open it.
        Intent next = logIn(Robolectric.setupActivity(LoginActivity.class), "planner", "planner123");
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
    }

    private void store(String entity, String fields) {
        // Gson's JsonParser reads leniently, so the unquoted names and single-quoted strings
        // inside the added braces parse. The object joins the server's records under the entity
        // name.
        server.add(entity, JsonParser.parseString("{" + fields + "}").getAsJsonObject());
    }

    private void navigate(int destination) {
        // Goes straight to the destination in the main navigation host, skipping the menu taps a
        // user would make.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(destination);
        idle();
    }

    /** Runs what is due on the main looper, and the next frame's layout. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> menuTitles() {
        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        List<String> titles = new ArrayList<>();
        // Only rows the RecyclerView has laid out are its children, so entries scrolled out of
        // view would be missing.
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString());
        }
        return titles;
    }

    private void open(String title) {
        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                // Clicks the first row whose title matches exactly, then idles so the navigation
                // it starts completes.
                menu.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // fail throws, so the test stops here when no row matches.
        fail("no menu entry " + title);
    }

    /** Runs the main looper until the supplier gives a non-empty answer (the server's reply has come). */
    private String await(Supplier<String> shown) throws InterruptedException {
        // Runs at most 500 rounds of idle plus a 10 ms sleep, some seconds in all, which gives the
        // server's reply time to come.
        for (int i = 0; i < 500; i++) {
            idle();
            String text = shown.get();
            if (text != null && !text.isEmpty()) return text;
            Thread.sleep(10);
        }
        fail("nothing shown");
        // Not reached, since fail throws; Java still requires a return.
        return null;
    }

    /** The texts of the view's visible TextViews, in order, joined by "|". */
    private static String texts(View view) {
        // Null, hidden and gone views give an empty string. Empty parts are skipped, so blank or
        // hidden fields add no separator. A Button or Chip is a TextView and counts as text. Parts
        // are collected depth-first in child order.
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        List<String> parts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = texts(((ViewGroup) view).getChildAt(i));
                if (!part.isEmpty()) parts.add(part);
            }
        }
        return String.join("|", parts);
    }

    private static List<Integer> progress(View view) {
        List<Integer> values = new ArrayList<>();
        // Depth-first in child order. Unlike texts, it does not check visibility, so hidden bars
        // count too.
        if (view instanceof ProgressBar) values.add(((ProgressBar) view).getProgress());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                values.addAll(progress(((ViewGroup) view).getChildAt(i)));
            }
        }
        return values;
    }
}
