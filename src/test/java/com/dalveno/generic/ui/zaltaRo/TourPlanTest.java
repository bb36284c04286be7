/*
 * Exercises tour plans end to end: a user's own plan calendar and saving a plan for today, today's
 * task on the home dashboard, a route user's current route and a manager approving a subordinate's
 * plan. Each test seeds users through user(), with the TOUR_PLAN module and one extra permission,
 * plus plan rows parsed by item(). It then signs in and builds activities from the intents the
 * previous screen recorded. home() drains the activities the home screen starts on its own, so
 * later reads only see what the test's clicks open. The last test runs the tour plan worker
 * directly and checks the local store it fills.
 */
package com.dalveno.generic.ui.zaltaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.workmanager.ZaltaRoListByDateAndUserWorker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.concurrent.Executors;

import app.repository.LocalStore;

/** Tour plans: the own plan and route calendar, today's task on the dashboard, the team's approval. */
@RunWith(RobolectricTestRunner.class)
public class TourPlanTest extends StandInTest {
    /**
     * Dates are ISO year-month-day strings, the form tourDate uses and the times extend with a
     * "T09:00:00" suffix.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    /**
     * A market with id 2 whose level is named "Area"; screens show it as "Area: Gulshan".
     */
    private static final String GULSHAN = "{\"id\": 2, \"marketName\": \"Gulshan\", \"solnoTo\": {\"id\": 2, \"solnoToName\": \"Area\"}}";

    @Test
    public void aPlanUpdatedForADateShowsOnTheCalendarAndInTodaysTask() throws Exception {
        long planner = server.add("user", user("planner", "MANAGE_DATE_WISE_SECONDARY_ROUTE_PLAN"));
        // Marking tomorrow a holiday gives the calendar one entry before anything is saved.
        server.add("zaltaRo", item("{\"userId\": " + planner + ", \"tourDate\": \"" + TOMORROW + "\", \"isHoliday\": true}"));
        server.add("zaltaRo", item("{\"date\": \"" + TODAY + "\", \"marketId\": 2, \"customerId\": 1}"));
        // Two rows for market 2 today, for customers 1 and 5, account for "Planned retailers: 2"
        // after the save.
        server.add("zaltaRo", item("{\"date\": \"" + TODAY + "\", \"marketId\": 2, \"customerId\": 5}"));
        // A synchronous executor makes the work enqueued at login run inline, before the home
        // screen is checked.
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Intent next = logIn(Robolectric.setupActivity(LoginActivity.class), "planner", "planner123");
        HomeActivity home = home(next);
        RecyclerView menu = home.findViewById(R.id.customer_recycler);
        // The first entry of this menu opens the plan management screen.
        menu.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        ZaltaRoManageActivity manage = Robolectric.buildActivity(ZaltaRoManageActivity.class, opened).setup().get();

        ListView route = manage.findViewById(R.id.lv_route);
        await(() -> route.getAdapter() != null && route.getAdapter().getCount() == 1);
        assertEquals(TOMORROW + ": Holiday", route.getAdapter().getItem(0));
        assertEquals("Holidays: " + TOMORROW, text(manage, R.id.tv_holidays));
        // Today is the selected date and has no plan yet.
        await(() -> text(manage, R.id.tv_selected_plan).equals(TODAY + ": No plan"));
        ListView markets = manage.findViewById(R.id.market_list);
        await(() -> markets.getAdapter() != null);
        // Picking the market at position 1 is what makes the saved plan show Gulshan.
        markets.performItemClick(null, 1, 1);
        ((EditText) manage.findViewById(R.id.et_start_time)).setText("09:00");
        ((EditText) manage.findViewById(R.id.et_end_time)).setText("17:00");
        manage.findViewById(R.id.btn_save_plan).performClick();

        String planned = TODAY + ": Area: Gulshan, " + TODAY + "T09:00:00 to " + TODAY + "T17:00:00";
        // After the save, the route holds two entries, and today's plan comes before tomorrow's
        // holiday.
        await(() -> route.getAdapter().getCount() == 2 && planned.equals(route.getAdapter().getItem(0)));
        await(() -> text(manage, R.id.tv_selected_plan).equals(planned));
        await(() -> text(manage, R.id.tv_planned_retailers).equals("Planned retailers: 2"));
        // The saved plan reaches the server with the planner's id, today's date and the chosen
        // market.
        assertTrue(server.items("zaltaRo").stream().anyMatch(item -> item.has("userId") && item.get("userId").getAsLong() == planner
                && TODAY.equals(item.get("tourDate").getAsString())
                && "Gulshan".equals(item.getAsJsonObject("market").get("marketName").getAsString())));

        // Building home again with the same login intent shows the plan just saved as today's
        // task.
        HomeActivity again = home(next);
        RecyclerView tasks = again.findViewById(R.id.task_list);
        await(() -> tasks.getChildCount() == 1);
        View row = tasks.getChildAt(0);
        assertEquals(TODAY, text(row, R.id.date_label));
        assertEquals("Area: Gulshan", text(row, R.id.status_label));
        assertEquals(TODAY + "T09:00:00", text(row, R.id.start_time_label));
        assertEquals(TODAY + "T17:00:00", text(row, R.id.end_time_label));
        // The progress bar is hidden once the task list has loaded.
        assertEquals(View.GONE, again.findViewById(R.id.progress_bar).getVisibility());

        // Tapping the task shows its market and its time range.
        row.performClick();
        await(() -> again.findViewById(R.id.subtitle_text) != null);
        assertEquals("Area: Gulshan", text(again, R.id.subtitle_text));
        assertEquals("From " + TODAY + "T09:00:00 to " + TODAY + "T17:00:00", text(again, R.id.message_text));
    }

    @Test
    public void aRoutePlanUserSeesTheCurrentRouteAndOpensItsMarketsCustomers() throws Exception {
        long router = server.add("user", user("router", "VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN"));
        // The current route for this user carries market 2 at the Area level, which becomes the
        // task row.
        server.add("currentRoute", item("{\"userId\": " + router + ", \"retailerCount\": 1, \"market\": {\"id\": 2,"
                + " \"name\": \"Gulshan\", \"solnoTo\": {\"id\": 2, \"name\": \"Area\", \"levelRank\": 2}}}"));
        HomeActivity home = openHome("router", "router123");
        RecyclerView tasks = home.findViewById(R.id.task_list);
        await(() -> tasks.getChildCount() == 1);
        assertEquals("Area: Gulshan", text(tasks.getChildAt(0), R.id.status_label));

        tasks.getChildAt(0).performClick();
        Intent customers = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), customers.getComponent().getClassName());
        // The tap hands market 2 to the customer list and marks it as opened from today's task.
        assertEquals(Long.valueOf(2), ((MarketDTO) customers.getSerializableExtra("MARKET_KEY")).getId());
        assertTrue(customers.getBooleanExtra("FROM_TODAYS_TASK", false));
    }

    @Test
    public void aManagerApprovesASubordinatesPlan() throws Exception {
        // The plan belongs to user 1 and is not approved yet; its id is kept to find it on the
        // server later.
        long plan = server.add("zaltaRo", item("{\"userId\": 1, \"tourDate\": \"" + TODAY + "\", \"market\": " + GULSHAN
                + ", \"startTime\": \"" + TODAY + "T10:00:00\", \"endTime\": \"" + TODAY + "T16:00:00\"}"));
        signIn("manager", "manager123");
        ZaltaRoListActivity list = Robolectric.setupActivity(ZaltaRoListActivity.class);
        ListView members = list.findViewById(R.id.lv_team_member);
        await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        assertEquals("Rafi Ahmed", members.getAdapter().getItem(0));
        members.performItemClick(null, 0, 0);

        ListView plans = list.findViewById(R.id.lv_team_plan);
        String day = TODAY + ": Area: Gulshan, " + TODAY + "T10:00:00 to " + TODAY + "T16:00:00\n";
        // Each plan row is the day's text, a newline and its approval state, which starts as
        // "Pending".
        await(() -> plans.getAdapter() != null && (day + "Pending").equals(plans.getAdapter().getItem(0)));
        plans.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> (day + "Approved").equals(plans.getAdapter().getItem(0)));
        assertTrue(server.items("zaltaRo").stream().anyMatch(item -> item.get("id").getAsLong() == plan
                && item.get("isApproved").getAsBoolean()));
    }

    @Test
    public void theWorkerCachesTodaysPlan() throws Exception {
        long planner = server.add("user", user("planner", "VIEW_TOUR_PLAN"));
        server.add("zaltaRo", item("{\"userId\": " + planner + ", \"tourDate\": \"" + TODAY + "\", \"market\": " + GULSHAN + "}"));
        logIn(Robolectric.setupActivity(LoginActivity.class), "planner", "planner123");
        // The worker runs directly through TestWorkerBuilder, without being scheduled, after the
        // login above.
        TestWorkerBuilder.from(app(), ZaltaRoListByDateAndUserWorker.class, Executors.newSingleThreadExecutor()).build().doWork();
        LocalStore store = LocalStore.getInstance(DalveNoApplication.getInstance().getDatabase());
        // The worker stores today's plan in the local store under the key held in a string
        // resource.
        await(() -> store.get(app().getString(R.string.tour_plan_date_and_time_key)) != null);
        assertTrue(store.get(app().getString(R.string.tour_plan_date_and_time_key)).getValue().contains("Gulshan"));
    }

    private HomeActivity home(Intent next) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null once the queue is empty, so the loop ends with
        // nothing left for the tests to misread.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start itself opens is not what the tests look at
        }
        return home;
    }

    /** A user of the tour-plan module who may view tour plans, and one more permission. */
    private static JsonObject user(String name, String permission) {
        // The password is the name followed by "123", which is what the tests sign in with, e.g.
        // "planner123".
        return item("{\"username\": \"" + name + "\", \"password\": \"" + name + "123\", \"userName\": \"" + name
                + "\", \"userRole\": {\"id\": 4, \"moduleList\": [{\"moduleNameEnum\": \"TOUR_PLAN\", \"isSubscribed\": true,"
                + " \"resourceList\": [{\"resourceEnum\": \"VIEW_TOUR_PLAN\", \"isSubscribed\": true}, {\"resourceEnum\": \""
                + permission + "\", \"isSubscribed\": true}]}]}}");
    }

    private static JsonObject item(String json) {
        // Parses the JSON and requires an object at the top; Gson throws if the text is an array
        // or a plain value.
        return JsonParser.parseString(json).getAsJsonObject();
    }

}
