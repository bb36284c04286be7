/*
 * Drives the officer's attendance flow end to end under Robolectric: each test signs in, opens the
 * home screen, then checks in or out, sets the attendance location or feeds a location fix.
 * Assertions read the saved preferences, the services and alarms the shadows record, and the
 * requests the test server received. WorkManager runs synchronously, so work that an alarm
 * receiver enqueues finishes inside the test thread.
 */
package com.dalveno.generic.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.receiver.LocationBroadcastReceiver;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.service.LocationUpdateService;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.AppPrefs;
import app.common.AttendanceHelper;
import data.LocationStore;
import util.DateUtils;

/** Check in and out, the attendance location, and the tracked fixes that go to the server. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends StandInTest {
    /**
     * Home screen opened for the signed-in officer before each test; every helper below reads
     * views and the application from it.
     */
    private HomeActivity home;

    @Before
    public void signInAndOpenHome() throws Exception {
        // A synchronous executor makes enqueued work run at once on the calling thread, so the
        // upload worker started in the last test completes before the await times out.
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The login screen's result intent is what starts the home activity, as after a real
        // sign-in.
        Intent next = logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123");
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idling the main looper runs the tasks the home screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkInShowsOnTheDashboardAndStartsTrackingAndCheckOutStopsIt() {
        // Opens the attendance screen; before any check-in, check-out must be disabled.
        home.findViewById(R.id.attendance_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.findViewById(R.id.btn_check_out).isEnabled());
        home.findViewById(R.id.btn_check_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored check-in value is comma separated; only its first field, the time, is
        // formatted and compared with the chip and the last-attendance label.
        String in = AppPrefs.getLastAttendanceInTime(home).split(",")[0];
        assertEquals("In: " + DateUtils.formatTime(in), text(R.id.attendance_chip));
        assertEquals("Last In: " + DateUtils.formatDateTime(in), text(R.id.tv_last_attendance));
        // The shadow application queues each started service, so the first one after check-in must
        // be the monitoring service.
        assertEquals(LocationMonitoringService.class.getName(), nextService().getComponent().getClassName());
        // An alarm counts only if its pending intent's saved intent targets the location broadcast
        // receiver.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(AlarmManager.class));
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(alarm -> LocationBroadcastReceiver.class.getName()
                .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())));

        home.findViewById(R.id.add_attendance_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once checked in, check-in is disabled and only check-out is offered.
        assertFalse(home.findViewById(R.id.btn_check_in).isEnabled());
        home.findViewById(R.id.btn_check_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String out = AppPrefs.getLastAttendanceOutTime(home).split(",")[0];
        assertEquals("Out: " + DateUtils.formatTime(out), text(R.id.attendance_status_chip));
        // Checking out sends the monitoring service a stop action rather than starting a new
        // service.
        assertEquals("STOP_SERVICE", nextService().getAction());
    }

    @Test
    public void aNewStartResumesTrackingWhileCheckedInTodayButNotAfterCheckOut() {
        long now = System.currentTimeMillis();
        AttendanceHelper.saveAttendanceEvent(home, now, "IN", null, null);
        // getNextStartedService removes each intent it returns, so this empties the queue and the
        // next intent read belongs to the new activity.
        while (nextService() != null) {
            // services started before
        }
        // A new home activity with an IN event saved for today must restart monitoring.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(LocationMonitoringService.class.getName(), nextService().getComponent().getClassName());

        // An OUT event with the same time ends the day, so a further home activity starts no
        // service.
        AttendanceHelper.saveAttendanceEvent(home, now, "OUT", null, null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(nextService());
    }

    @Test
    public void theAttendanceLocationIsSetFromTheLastFixAndShownWithTheJobSite() throws Exception {
        // The fused provider hands its fixes to LocationUpdateService, which keeps the last one.
        Location fix = new Location("fused");
        fix.setLatitude(23.78);
        fix.setLongitude(90.41);
        // The fix travels under the extra key the fused provider uses, and handleIntent runs the
        // service's handling synchronously.
        Robolectric.buildIntentService(LocationUpdateService.class,
                new Intent().putExtra("com.google.android.location.LOCATION", fix)).handleIntent();

        // The update screen shows the fix the service kept, formatted as latitude and longitude.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_update_attendance_location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Latitude 23.78, longitude 90.41", text(R.id.tv_current_location));
        home.findViewById(R.id.btn_update_location).performClick();
        // Waits both for the server to record the attendance latitude and for the update button to
        // leave the view tree, meaning the screen closed after saving.
        await(() -> server.items("user").get(0).has("attendanceLat") && home.findViewById(R.id.btn_update_location) == null);

        JsonObject officer = server.items("user").get(0);
        assertEquals(23.78, officer.get("attendanceLat").getAsDouble(), 0);
        assertEquals(90.41, officer.get("attendanceLon").getAsDouble(), 0);
        // The view screen reads the saved location back, with the job site name the server has for
        // this officer.
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(R.id.dest_view_attendance_location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Latitude 23.78, longitude 90.41", text(R.id.tv_attendance_location));
        assertEquals("Gulshan depot", text(R.id.tv_job_site_name));
    }

    @Test
    public void aFixReportedToTheServiceIsStoredThenUploadedAndRemoved() throws Exception {
        // Fine-location permission is granted before the service is created, as the service runs
        // with it held.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationMonitoringService service = Robolectric.buildService(LocationMonitoringService.class).create().get();
        // The service's private location callback is read by reflection and called directly,
        // delivering a fix without any location client.
        Field callback = LocationMonitoringService.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        Location fix = new Location("fused");
        fix.setLatitude(23.81);
        fix.setLongitude(90.42);
        fix.setTime(System.currentTimeMillis());
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));

        // A fresh store shows the fix was persisted to the device before any upload.
        List<LocationPointDTO.PointDTO> stored = new LocationStore(home).getPendingPoints();
        assertEquals(1, stored.size());
        assertEquals(23.81, stored.get(0).getLatitude(), 0);

        // The 5-minute alarm's receiver runs the upload worker.
        new LocationBroadcastReceiver().onReceive(home, new Intent());
        // The store empties once the worker has sent the pending points.
        await(() -> new LocationStore(home).getPendingPoints().isEmpty());
        JsonObject sent = server.items("hrws/api/location").get(0).getAsJsonArray("points").get(0).getAsJsonObject();
        assertEquals(90.42, sent.get("longitude").getAsDouble(), 0);
        // The fix's own time, not the upload time, is sent as the point's location time.
        assertEquals(DateUtils.formatDateTime(fix.getTime()), sent.get("locationTime").getAsString());
    }

    /**
     * Pops the next queued service intent, or null when none is left.
     */
    private Intent nextService() {
        return shadowOf(home.getApplication()).getNextStartedService();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

}
