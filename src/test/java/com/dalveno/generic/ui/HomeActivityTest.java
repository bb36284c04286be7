/*
 * Checks the home screen after a real sign-in under Robolectric. The setup initializes WorkManager
 * for tests with a SynchronousExecutor, signs in through LoginActivity and starts HomeActivity. It
 * then drains the activities the start opened, so each test sees only the intents it causes. The
 * tests read the dashboard menu, confirm logout with and without a reachable server, and check the
 * unique work the start enqueued, running DeviceEventWorker once to send the stored events.
 */
package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.workmanager.DeviceEventWorker;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executors;

import app.common.AppPrefs;

/** The start after login: home screen and dashboard, logout, and the background work it sets going. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends StandInTest {
    private HomeActivity home;

    @Before
    public void signInAndOpenHome() throws Exception {
        // WorkManager is initialized for tests before HomeActivity starts, so the start's enqueues
        // succeed and their jobs run on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Intent next = logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123");
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loop body is empty: each call removes one started intent, until none is left.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start itself opens (the battery settings) is not what the tests look at
        }
    }

    @Test
    public void theDashboardShowsTheUsersNameAndMenu() {
        assertEquals("Rafi Ahmed", ((TextView) home.findViewById(R.id.name_text)).getText().toString());
        RecyclerView menu = home.findViewById(R.id.customer_recycler);
        // The signed-in officer's dashboard has two entries, Customers then Saved.
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals("Customers", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_title)).getText().toString());
        assertEquals("Saved", ((TextView) menu.getChildAt(1).findViewById(R.id.tv_menu_title)).getText().toString());

        menu.getChildAt(0).performClick();
        assertEquals(CustomerListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAfterConfirmingReturnsToLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), confirmLogout().getComponent().getClassName());
        assertFalse(AppPrefs.isLoggedIn(home));
    }

    @Test
    public void logoutCompletesWhenTheServerCannotBeReached() throws Exception {
        // With the server stopped, the logout request fails, yet the login must still be cleared
        // and LoginActivity opened.
        server.stop();
        assertEquals(LoginActivity.class.getName(), confirmLogout().getComponent().getClassName());
        assertFalse(AppPrefs.isLoggedIn(home));
    }

    /** Confirms the header's logout and gives the screen it opens. */
    private Intent confirmLogout() throws InterruptedException {
        Toolbar header = home.findViewById(R.id.nav_header);
        // Logout sits in the header toolbar's menu and first asks for confirmation.
        header.getMenu().performIdentifierAction(R.id.logout, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = null;
        // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper until
        // logout starts an activity; returns null if none comes.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(home).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    @Test
    public void theStartSchedulesTheWorkersAndStoredEventsReachTheServer() throws Exception {
        WorkManager work = WorkManager.getInstance(home);
        // The start must have enqueued each of these unique works.
        for (String name : new String[] {"app_update_worker", "device_event", "refresh_token"}) {
            assertFalse(name, work.getWorkInfosForUniqueWork(name).get().isEmpty());
        }

        // Runs the event worker once directly instead of waiting for its schedule.
        TestWorkerBuilder.from(home, DeviceEventWorker.class, Executors.newSingleThreadExecutor()).build().doWork();
        for (int i = 0; i < 500 && server.items("deviceEvent").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<JsonObject> sent = server.items("deviceEvent");
        // The first event of the first sent batch is the login recorded during setup.
        assertEquals("Login", sent.get(0).getAsJsonArray("events").get(0).getAsJsonObject().get("event").getAsString());
        // After a successful send the stored events are expected to be removed; the loop waits up
        // to about one second for the DAO to return none.
        for (int i = 0; i < 100 && !events().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events().isEmpty());
    }

    private List<?> events() {
        // Reads the device events still stored in the app's database.
        return ((DalveNoApplication) home.getApplication()).getDatabase().deviceEventDao().getAll();
    }
}
