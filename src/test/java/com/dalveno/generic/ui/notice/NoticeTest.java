/*
 * Exercises notices from several sides. A seeded unseen notice raises the home badge and shows in
 * the list behind the notification button. It opens in NoticeDetailsActivity, whose file entry
 * fires an ACTION_VIEW intent; opening it marks the notice seen on the server, and back on home
 * the badge hides and the update flag is cleared. Other tests check the error for an unknown
 * notice id. They also check that PULL_FOR_NOTIFICATIONS gives unique "background_puller" work and
 * a repeating alarm whose firing raises the flag once a new notice exists. Running
 * BackgroundPullerWorker directly must post a pending-claim notification and remove two saved
 * filters.
 */
package com.dalveno.generic.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.receiver.BackgroundPullerBroadcastReceiver;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.workmanager.BackgroundPullerWorker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.common.AlertPrefs;
import util.PreferenceUtils;

/** Notices: the unread badge, the notification holder with the notice list, details, and the background pull. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends StandInTest {
    @Test
    public void aNewNoticeRaisesTheBadgeShowsInTheListOpensWithItsTextAndReadingItClearsTheBadge() throws Exception {
        // The notice is unseen, so the home screen should raise the badge once it loads notices.
        server.add("notice", JsonParser.parseString("{\"title\": \"Stock count on Friday\", \"noticeDate\": \"2026-03-06\","
                + " \"description\": \"Count the stock of every outlet.\", \"fileName\": \"count-sheet.pdf\","
                + " \"fileUrl\": \"https://gateway.service.example/file/7\", \"seen\": false}").getAsJsonObject());
        HomeActivity home = openHome("officer", "officer123");
        View badge = home.findViewById(R.id.notification_badge);
        await(() -> badge.getVisibility() == View.VISIBLE);

        home.findViewById(R.id.notification_button).performClick();
        // The list must hold two children, and the seeded notice is the one at index 1.
        await(() -> home.findViewById(R.id.notice_recycler) != null
                && ((RecyclerView) home.findViewById(R.id.notice_recycler)).getChildCount() == 2);
        View row = ((RecyclerView) home.findViewById(R.id.notice_recycler)).getChildAt(1);
        assertEquals("Stock count on Friday", ((TextView) row.findViewById(R.id.notice_title_text)).getText().toString());
        assertEquals("2026-03-06", ((TextView) row.findViewById(R.id.notice_date_text)).getText().toString());

        row.performClick();
        // Robolectric only records the started intent, so the details screen is built from it.
        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView text = details.findViewById(R.id.notice_description_text);
        await(() -> text.getText().length() > 0);
        assertEquals("Count the stock of every outlet.", text.getText().toString());
        assertEquals("count-sheet.pdf", ((TextView) details.findViewById(R.id.file_name_text)).getText().toString());
        details.findViewById(R.id.file_display).performClick();
        Intent file = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("https://gateway.service.example/file/7", file.getDataString());
        // The seeded notice is the server's second notice, at index 1; opening its details must
        // have marked it seen there.
        assertTrue(server.items("notice").get(1).get("seen").getAsBoolean());

        details.finish();
        // Leaves the notice list for home, then settle() gives the refreshed unread state time to
        // arrive.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).popBackStack();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.notification_badge).getVisibility());
        assertFalse(AlertPrefs.getHasUpdate(home));
    }

    @Test
    public void aNoticeTheServerLacksShowsItsError() throws Exception {
        signIn("officer", "officer123");
        // No notice on the server has id 99, so the details request fails.
        Robolectric.buildActivity(NoticeDetailsActivity.class,
                new Intent(app(), NoticeDetailsActivity.class).putExtra(NoticeDetailsActivity.NOTICE_ID, 99L)).setup();
        // Skips the ProgressDialog shown while loading and waits for the error dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Not found: notice 99", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void thePullAlarmAsksForNoticeUpdatesAndTheBadgeFlagComesUp() throws Exception {
        // Reuses the first seeded user. It removes the id so the server assigns a new one, renames
        // the user and adds PULL_FOR_NOTIFICATIONS to the third module of its role. The password
        // stays the first user's.
        JsonObject user = server.items("user").get(0);
        user.remove("id");
        user.addProperty("username", "puller");
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").get(2).getAsJsonObject()
                .getAsJsonArray("resourceList").add(JsonParser.parseString(
                        "{\"resourceEnum\": \"PULL_FOR_NOTIFICATIONS\", \"isSubscribed\": true}"));
        server.add("user", user);
        HomeActivity home = openHome("puller", "officer123");
        // Signing in with this resource must enqueue the unique work named "background_puller".
        assertFalse(WorkManager.getInstance(home).getWorkInfosForUniqueWork("background_puller").get().isEmpty());
        ShadowAlarmManager alarms = shadowOf(home.getSystemService(AlarmManager.class));
        // Picks the alarm whose PendingIntent targets BackgroundPullerBroadcastReceiver; get()
        // fails the test if no such alarm exists.
        ShadowAlarmManager.ScheduledAlarm pull = alarms.getScheduledAlarms().stream()
                .filter(alarm -> BackgroundPullerBroadcastReceiver.class.getName().equals(
                        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().get();
        // 15 * 60 * 1000 = 900,000 ms, a 15-minute repeat.
        assertEquals(15 * 60 * 1000L, pull.getIntervalMs());
        settle();
        // Before any new notice exists, the flag stays down once requests settle.
        assertFalse(AlertPrefs.getHasUpdate(home));

        server.add("notice", JsonParser.parseString("{\"title\": \"Holiday on Monday\", \"seen\": false}").getAsJsonObject());
        // Firing delivers the receiver's PendingIntent, which must pull the new notice and raise
        // the flag.
        alarms.fireAlarm(pull);
        await(() -> AlertPrefs.getHasUpdate(home));
    }

    @Test
    public void theBackgroundPullClearsTheListFiltersAndTellsOfClaimsWaitingForApproval() throws Exception {
        signIn("manager", "manager123");
        server.add("expenseClaim", JsonParser.parseString("{\"user\": {\"id\": 1}, \"amount\": 350}").getAsJsonObject());
        // Both filters are set first so that their removal by the worker can be seen.
        PreferenceUtils.putString(app(), "PREF_ORDER_FILTER", "PENDING");
        PreferenceUtils.putString(app(), "PREF_LEAVE_FILTER_DATE", "2026-03-06");

        // Calls doWork on the test thread, outside WorkManager's scheduling; the executor only
        // serves as the worker's background executor.
        TestWorkerBuilder.from(app(), BackgroundPullerWorker.class, Executors.newSingleThreadExecutor()).build().doWork();
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // "android.text" is the extras key of the notification's main text; one pending claim
        // gives the singular message.
        assertEquals("1 claim waits for approval", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence("android.text").toString());
        assertNull(PreferenceUtils.getString(app(), "PREF_ORDER_FILTER", null));
        assertNull(PreferenceUtils.getString(app(), "PREF_LEAVE_FILTER_DATE", null));
    }

    /** Lets the requests under way answer. */
    private void settle() throws InterruptedException {
        // Idles for a fixed 50 rounds of 10 ms, about half a second, for cases with no condition
        // to wait on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
