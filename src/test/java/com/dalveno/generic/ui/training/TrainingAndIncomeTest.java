/*
 * Drives the training list and details and the service income list through the navigation graph of
 * a signed-in home screen. Before each test, the first seeded user is copied under a new username
 * with a REPORT module granting VIEW_TRAINING and VIEW_SERVICE_INCOME, stored, and signed in. The
 * tests then navigate with open(), which uses the same destination and arguments as the menu
 * items. The trainings or incomes seeded on the server are checked on screen, and so is what the
 * add form stores. The id returned for the copied user is kept in userId, because stored incomes
 * must carry it.
 */
package com.dalveno.generic.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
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

import util.DateUtils;

/** Training list and details, and service income list, total and add, from their menu items. */
@RunWith(RobolectricTestRunner.class)
public class TrainingAndIncomeTest extends StandInTest {
    private HomeActivity home;
    private long userId;

    @Before
    public void logInAUserWhoMaySeeTrainingsAndIncome() throws Exception {
        // The copy drops its id before being added again with a new username; the id that
        // server.add returns is what later income rows must match.
        JsonObject user = server.items("user").get(0);
        user.remove("id");
        user.addProperty("username", "trainer");
        // Gson parses the single-quoted JSON leniently; without these two subscribed resources the
        // training and income menus would not be offered.
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(JsonParser.parseString(
                "{'moduleNameEnum': 'REPORT', 'isSubscribed': true, 'resourceList': ["
                        + "{'resourceEnum': 'VIEW_TRAINING', 'isSubscribed': true},"
                        + "{'resourceEnum': 'VIEW_SERVICE_INCOME', 'isSubscribed': true}]}"));
        userId = server.add("user", user);
        home = openHome("trainer", "officer123");
    }

    @Test
    public void aTrainingIsListedAndOpensWithItsActivities() throws Exception {
        server.add("training", JsonParser.parseString("{'title': 'Cold chain basics', 'seen': false, 'active': true,"
                + " 'description': 'Keep every drink cold.', 'fromDate': '2026-12-01', 'toDate': '2026-12-31',"
                + " 'activityList': [{'title': 'Fridge check', 'description': 'Read the thermometer.'}]}").getAsJsonObject());
        Bundle type = new Bundle();
        // The training list reads its TYPE from the arguments, as it does when opened from its
        // menu item.
        type.putInt("TYPE", 3);
        open(R.id.dest_training_list, type);

        await(() -> home.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildCount() == 1);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals("Cold chain basics", text(list.getChildAt(0), R.id.title_text));
        // The training was seeded with seen false, so its row is marked "New".
        assertEquals("New", text(list.getChildAt(0), R.id.seen_text));

        list.getChildAt(0).performClick();
        await(() -> home.findViewById(R.id.description_text) != null
                && "Keep every drink cold.".equals(text(home.findViewById(android.R.id.content), R.id.description_text)));
        // The date line joins fromDate and toDate with " to ".
        assertEquals("2026-12-01 to 2026-12-31", text(home.findViewById(android.R.id.content), R.id.date_text));
        assertEquals("Fridge check", text(home.findViewById(R.id.activity_container), R.id.title_text));
    }

    @Test
    public void anIncomeAddedIsListedAndCountedInTheTotal() throws Exception {
        String today = DateUtils.formatDate(Calendar.getInstance());
        server.add("income", JsonParser.parseString("{'distributorId': " + userId + ", 'date': '" + today
                + "', 'amount': 150, 'description': 'Fridge repair'}").getAsJsonObject());
        // This income belongs to distributor 99, so the expected total of 150 shows that only the
        // signed-in user's incomes for today are summed.
        server.add("income", JsonParser.parseString("{'distributorId': 99, 'date': '" + today
                + "', 'amount': 999, 'description': 'Someone else'}").getAsJsonObject());
        open(R.id.dest_service_income_list, null);
        await(() -> "Total: 150".equals(text(home.findViewById(android.R.id.content), R.id.total_text)));

        home.findViewById(R.id.add_button).performClick();
        // Running the main looper lets the add form appear before its submit button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting with no amount shows a warning dialog instead of storing anything.
        home.findViewById(R.id.submit_button).performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enter the amount", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.dismiss();

        ((TextView) home.findViewById(R.id.amount_input)).setText("250");
        ((TextView) home.findViewById(R.id.description_input)).setText("Cooler service");
        home.findViewById(R.id.submit_button).performClick();
        // The new amount is added to the earlier one: 150 + 250 = 400.
        await(() -> home.findViewById(R.id.total_text) != null
                && "Total: 400".equals(text(home.findViewById(android.R.id.content), R.id.total_text)));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);
        assertEquals("Cooler service", text(list.getChildAt(1), R.id.description_text));
        // Index 2 because two incomes were seeded before; the form did not ask for the distributor
        // or the date, yet the stored row holds the user's id and today.
        JsonObject stored = server.items("income").get(2);
        assertEquals(userId, stored.get("distributorId").getAsLong());
        assertEquals(today, stored.get("date").getAsString());
    }

    /** Opens the destination with the arguments its menu item (DashboardMenu, ReportMenuFactory) gives. */
    private void open(int destination, Bundle arguments) {
        // The NavController is found through the nav host fragment's view inside the home
        // activity, so open() only works after openHome has run.
        NavController nav = Navigation.findNavController(home.findViewById(R.id.my_nav_host_fragment));
        nav.navigate(destination, arguments);
    }

}
