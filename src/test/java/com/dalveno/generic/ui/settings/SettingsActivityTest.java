/*
 * Covers the settings screen for a signed-in officer: the version, last-sync and GPS rows, and the
 * buttons that start the sync, map and password screens. It also covers the server check and the
 * uploads of stored app logs and device events. Upload tests write rows into the Room database
 * kept from setup, then check what the server received and that the local rows are gone. Results
 * come back through dialogs, which awaitDialog polls for while the main looper is idled.
 */
package com.dalveno.generic.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.ui.profile.ChangePasswordActivity;
import com.dalveno.generic.ui.profile.MyLocationMapActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppPrefs;
import app.common.DeviceEventMapper;
import entity.AppLogEntity;
import repository.DeviceEventRepository;

/** Settings: the status rows and links, the server check, and the log and device-event uploads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends StandInTest {
    /**
     * Set in setup after signing in, so tests can insert rows and check that uploads removed them.
     */
    private AppDatabase database;

    @Before
    public void signInFirst() throws Exception {
        signIn("officer", "officer123");
        database = ((DalveNoApplication) app()).getDatabase();
    }

    @Test
    public void theStatusRowsShowAndTheButtonsOpenSyncMapAndPassword() {
        // The stored value is a full timestamp, but the row shows only its date part,
        // "2024-05-01".
        AppPrefs.setLastSyncDate(app(), "2024-05-01T09:30:00");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("DrinkWell version 2.40.3", text(settings, R.id.tv_version_copyright));
        assertEquals("Last sync: 2024-05-01", text(settings, R.id.tv_settings_last_sync_time));
        // Only the label prefix is checked. The rest of the GPS row is not fixed by this test.
        assertTrue(text(settings, R.id.tv_settings_gps).startsWith("GPS: "));

        settings.findViewById(R.id.btn_sync).performClick();
        // getNextStartedActivity returns each started intent once, in order, so every click is
        // checked right after it is made.
        Intent sync = shadowOf(settings).getNextStartedActivity();
        assertEquals(SyncActivity.class.getName(), sync.getComponent().getClassName());
        // The settings sync is not a first sync: the extra is absent or false.
        assertFalse(sync.getBooleanExtra("IS_FIRST_SYNC", false));
        settings.findViewById(R.id.btn_check_my_location).performClick();
        assertEquals(MyLocationMapActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.btn_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerCheckReportsTheServerReachable() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_check_internet).performClick();
        assertEquals(settings.getString(R.string.settings_internet_success), awaitDialog());
    }

    @Test
    public void storedLogsAreUploadedAndForgottenAndNoLogsSaySo() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_upload_log).performClick();
        // With no stored logs, the upload button reports that there is nothing to upload.
        assertEquals(settings.getString(R.string.app_log_no_log_upload), awaitDialog());

        // Two logs are inserted in the order "started", "stopped".
        for (String message : new String[] {"started", "stopped"}) {
            AppLogEntity log = new AppLogEntity();
            log.setMessage(message);
            log.setTime(System.currentTimeMillis());
            database.appLogDao().insert(log);
        }
        settings.findViewById(R.id.btn_upload_log).performClick();
        assertEquals(settings.getString(R.string.app_log_uploaded_successfully), awaitDialog());
        JsonObject sent = server.items("appLog").get(0);
        // The second entry of the sent logs is "stopped", so the upload keeps insertion order.
        assertEquals("stopped", sent.getAsJsonArray("logs").get(1).getAsJsonObject().get("message").getAsString());
        // Uploaded logs are deleted from the local table.
        assertTrue(database.appLogDao().getAll().isEmpty());
    }

    @Test
    public void storedDeviceEventsAreUploadedAndForgotten() throws Exception {
        // The event is saved before the activity is created, so it is already stored when the
        // button is pressed.
        DeviceEventRepository.getInstance(database).saveEvent(DeviceEventMapper.createDeviceEvent(app(), "Logout"));
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_add_event).performClick();
        assertEquals(settings.getString(R.string.app_log_uploaded_successfully), awaitDialog());
        assertEquals("Logout", server.items("deviceEvent").get(0).getAsJsonArray("events").get(0)
                .getAsJsonObject().get("event").getAsString());
        assertTrue(database.deviceEventDao().getAll().isEmpty());
    }

    /** The message of the next dialog that shows (not a progress dialog), which is then closed. */
    private String awaitDialog() throws InterruptedException {
        // Polls up to 500 rounds, idling the main looper and sleeping 10 ms each, about five
        // seconds. A progress dialog shown during the work is skipped. On timeout it returns null,
        // so the caller's assertEquals fails with null.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
                dialog.dismiss();
                return message;
            }
            Thread.sleep(10);
        }
        return null;
    }

}
