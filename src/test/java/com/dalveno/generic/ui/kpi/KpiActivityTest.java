/*
 * Checks the person-wise monthly KPI screen under Robolectric. Setup adds a user whose role
 * subscribes only to the KPI module's monthly report resource, then signs in through the login
 * screen and keeps the intent that follows. The first test seeds one record for this month and one
 * for last month. It reaches KpiActivity by tapping the home menu's last entry and expects a name
 * header plus a row for this month only. It then taps that row and reads the row's extra fields
 * from the dialog it opens. The second test seeds no records and waits for the no-data alert.
 */
package com.dalveno.generic.ui.kpi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** The person-wise monthly KPI, opened from the dashboard menu, and its details dialog. */
@RunWith(RobolectricTestRunner.class)
public class KpiActivityTest extends StandInTest {
    /**
     * Intent that logIn returned after signing in; the first test starts HomeActivity from it.
     */
    private Intent home;
    /**
     * Id the server gave the added user; kpi() writes it into each record so the records belong to
     * the signed-in user.
     */
    private long userId;

    @Before
    public void signInAUserWithTheKpiReport() throws Exception {
        userId = server.add("user", JsonParser.parseString("{\"username\": \"analyst\", \"password\": \"analyst123\","
                + " \"userName\": \"Tania Akter\", \"userRole\": {\"id\": 3, \"moduleList\": [{\"moduleNameEnum\": \"KPI\","
                + " \"isSubscribed\": true, \"resourceList\": [{\"resourceEnum\": \"REPORT_PERSON_WISE_MONTHLY_KPI\","
                + " \"isSubscribed\": true}]}]}}").getAsJsonObject());
        home = logIn(Robolectric.setupActivity(LoginActivity.class), "analyst", "analyst123");
    }

    @Test
    public void theMonthsKpisOfTheUserShowAndATapShowsTheirFurtherFigures() throws Exception {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 month a record carries. In
        // March MONTH is 2, so this month is 3 and last month, in the next statement, is 2. In
        // January last month wraps to 12, while kpi() still writes the current year.
        server.add("personMonthlyKpi", kpi(now.get(Calendar.MONTH) + 1, "{\"kpiName\": \"Outlet coverage\","
                + " \"score\": 40, \"achievedScore\": 32.5, \"additionalFields\": {\"Outlets visited\": \"65\"}}"));
        server.add("personMonthlyKpi", kpi(now.get(Calendar.MONTH) == 0 ? 12 : now.get(Calendar.MONTH),
                "{\"kpiName\": \"Last month\", \"score\": 1, \"achievedScore\": 1}"));
        WorkManagerTestInitHelper.initializeTestWorkManager(app());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes every activity the home screen started while setting up, so the next
        // getNextStartedActivity call returns the one the KPI tap starts.
        while (shadowOf(homeActivity).getNextStartedActivity() != null) {
            // what the start itself opens is not what this test looks at
        }
        RecyclerView menu = homeActivity.findViewById(R.id.customer_recycler);
        View kpiItem = menu.getChildAt(menu.getAdapter().getItemCount() - 1);
        assertEquals("KPI", ((TextView) kpiItem.findViewById(R.id.tv_menu_title)).getText().toString());
        kpiItem.performClick();

        // Robolectric records started intents without launching them, so the test builds
        // KpiActivity from the recorded one.
        KpiActivity kpi = Robolectric.buildActivity(KpiActivity.class, shadowOf(homeActivity).getNextStartedActivity())
                .setup().get();
        LinearLayout rows = kpi.findViewById(R.id.ll_kpi);
        idleUntil(() -> rows.getChildCount() > 0);
        // The two children are a name header and one KPI row; last month's record adds no row.
        assertEquals(2, rows.getChildCount());
        assertEquals("Tania Akter", ((TextView) rows.getChildAt(0)).getText().toString());
        View row = rows.getChildAt(1);
        assertEquals("Outlet coverage", text(row, R.id.tv_name));
        assertEquals("40", text(row, R.id.tv_score));
        assertEquals("32.5", text(row, R.id.tv_achieved_score));

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout fields = ShadowDialog.getLatestDialog().findViewById(R.id.ll_additional_field);
        assertEquals(1, fields.getChildCount());
        assertEquals("Outlets visited", text(fields.getChildAt(0), R.id.tv_name));
        assertEquals("65", text(fields.getChildAt(0), R.id.tv_score));
    }

    @Test
    public void aMonthWithoutKpisShowsTheNoDataMessage() throws Exception {
        Robolectric.setupActivity(KpiActivity.class);
        // Waits for an AndroidX AlertDialog in particular, so a dialog of another kind shown first
        // does not end the wait.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No KPI data for this month", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private JsonObject kpi(int month, String detail) {
        return JsonParser.parseString("{\"userId\": " + userId + ", \"year\": " + Calendar.getInstance().get(Calendar.YEAR)
                + ", \"month\": " + month + ", \"userName\": \"Tania Akter\", \"kpiList\": [" + detail + "]}")
                .getAsJsonObject();
    }

    /**
     * Runs up to 500 rounds of idling the main looper and then sleeping 10 ms, about five seconds
     * in all, so work on other threads can answer. On timeout it returns quietly, and the
     * assertion that follows fails instead.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
