/*
 * Covers visits at a customer and at a distributor, from the details screen's start and stop
 * buttons through the summary form to what the server stores. Setup signs in a user with
 * ENGAGEMENT permissions and server settings that allow a summary and audio recording. It then
 * runs a first sync so those settings and the visit types reach the device. Robolectric only
 * records service starts, so each command to AudioRecordingService is replayed by hand with the
 * next start id. openDetails, fillSummary, pickPhoto and stopRecordedVisit share the step of
 * building the next started activity or service from the intent the previous screen recorded. The
 * tests check the stored engagement's photo and audio bytes, the queued offline path, the distance
 * check and the menu's reach after a visit.
 */
package com.dalveno.generic.ui.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.service.AudioRecordingService;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.engagement.EngagementListActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.common.AppPrefs;
import dao.EngagementSelectionDao;
import model2.MenuItem2;
import util.PreferenceUtils;

/** Visits at a customer and a distributor: start, audio, stop, the summary with its attachment, offline, and the list. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest extends StandInTest {

    @Before
    public void logInAUserWhoVisitsCustomers() throws Exception {
        // System properties are global to the JVM, so this one is cleared again in realSpinnersOff
        // after every test.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        JsonObject user = server.items("user").get(0);
        user.remove("id");
        user.addProperty("username", "visitor");
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(JsonParser.parseString(
                "{'moduleNameEnum': 'ENGAGEMENT', 'isSubscribed': true, 'resourceList': ["
                        + "{'resourceEnum': 'CREATE_CUSTOMER_ENGAGEMENT', 'isSubscribed': true},"
                        + "{'resourceEnum': 'VIEW_CUSTOMER_ENGAGEMENT', 'isSubscribed': true},"
                        + "{'resourceEnum': 'CREATE_DISTRIBUTOR_ENGAGEMENT', 'isSubscribed': true}]}"));
        server.add("user", user);
        // Both settings are added to the server before the sync below, which is what brings them
        // to the device.
        setting("VISIT_SUMMARY_CAN_BE_ADDED_WITH_ENGAGEMENT", "true");
        setting("RECORD_AUDIO_DURING_ENGAGEMENT", "true");
        openHome("visitor", "officer123");
        sync();
    }

    /** The visit types and the settings come to the device with the sync. */
    private void sync() throws InterruptedException {
        // IS_FIRST_SYNC makes the activity run the full sync; the test waits until the activity
        // finishes itself.
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class,
                new Intent(app(), SyncActivity.class).putExtra("IS_FIRST_SYNC", true)).setup().get();
        await(sync::isFinishing);
    }

    @After
    public void realSpinnersOff() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aVisitWithAudioIsStoppedSummarisedWithItsPhotoAndListed() throws Exception {
        CustomerDetailsActivity details = openDetails();
        details.findViewById(R.id.iv_engagement_start).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_engagement_stop).getVisibility());
        ServiceController<AudioRecordingService> recorder = startRecording(details);
        details.findViewById(R.id.iv_pause).performClick();
        // Pausing sends a new command to the recording service; it is delivered here with start id
        // 2, after the start's id 1.
        recorder.withIntent(shadowOf((Application) app()).getNextStartedService()).startCommand(0, 2);
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_resume).getVisibility());
        details.findViewById(R.id.iv_resume).performClick();
        // Resume is the third command, so it gets start id 3, and the stop in stopRecordedVisit
        // follows with 4.
        recorder.withIntent(shadowOf((Application) app()).getNextStartedService()).startCommand(0, 3);

        stopRecordedVisit(details, recorder, 4);
        VisitAddActivity visit = fillSummary(details);
        visit.findViewById(R.id.btn_visit_submit).performClick();
        // Without the type's photo field filled, submitting only shows a toast and nothing reaches
        // the server.
        assertEquals("Please set Shop photo", ShadowToast.getTextOfLatestToast());
        assertTrue(server.items("engagement").isEmpty());

        pickPhoto(visit);
        visit.findViewById(R.id.btn_visit_submit).performClick();
        awaitDialog("Submit successful");
        JsonObject stored = server.items("engagement").get(0);
        JsonObject field = stored.getAsJsonObject("visitInfo").getAsJsonArray("fieldList").get(0).getAsJsonObject();
        // The stored visit keeps the photo field by its id and, as its value, the id of the
        // uploaded file.
        assertEquals(1, field.get("id").getAsLong());
        // A JPEG stream starts with the byte 0xFF, so this shows the file pickPhoto compressed is
        // the one uploaded.
        assertEquals((byte) 0xFF, server.file(field.get("value").getAsLong())[0]);
        // Byte 4 is 'f', the first byte after the four leading bytes written in stopRecordedVisit,
        // which ties the upload to that recording file.
        assertEquals('f', server.file(stored.get("audioRecording").getAsLong())[4]);
        assertEquals("Karim Store", stored.getAsJsonObject("customer").get("customerName").getAsString());

        RecyclerView menu = details.findViewById(R.id.recycler_view);
        // The entry is found by its title, so the test does not depend on its position in the
        // menu.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Engagements".equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        EngagementListActivity list = Robolectric.buildActivity(EngagementListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_engagement);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so its texts can be read without waiting for
        // the ListView to lay out its children.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Karim Store", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Visit type: Order collection", ((TextView) row.findViewById(R.id.tv_visit_type)).getText().toString());
    }

    @Test
    public void aRecordedVisitWithNothingToSubmitSendsItsAudio() throws Exception {
        CustomerDetailsActivity details = openDetails();
        details.findViewById(R.id.iv_engagement_start).performClick();
        stopRecordedVisit(details, startRecording(details), 2);
        VisitAddActivity visit = Robolectric.buildActivity(VisitAddActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        visit.findViewById(R.id.btn_nothing_to_submit).performClick();
        awaitDialog("Submit successful");
        assertEquals('f', server.file(server.items("engagement").get(0).get("audioRecording").getAsLong())[4]);
    }

    /** Grants the microphone and starts the recorder from the details of a running visit. */
    private ServiceController<AudioRecordingService> startRecording(CustomerDetailsActivity details) {
        // Both permissions are granted before the click, because the recording start needs the
        // microphone and a microphone foreground service.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.FOREGROUND_SERVICE_MICROPHONE);
        details.findViewById(R.id.iv_start_recording).performClick();
        // Robolectric only records the service start, so the service is built from that intent and
        // its first command is run with start id 1.
        return Robolectric.buildService(AudioRecordingService.class,
                shadowOf((Application) app()).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Stopping the visit stops the recorder (its start id), whose end opens the summary. */
    private void stopRecordedVisit(CustomerDetailsActivity details, ServiceController<AudioRecordingService> recorder,
                                   int startId) throws Exception {
        details.findViewById(R.id.iv_engagement_stop).performClick();
        // The stop command is delivered with the caller's start id: 4 after start, pause and
        // resume, or 2 after a plain start.
        recorder.withIntent(shadowOf((Application) app()).getNextStartedService()).startCommand(0, startId);
        // The sixth comma-separated value of the stored visit entry is used as a preferences key
        // whose value is the path of the recording file.
        String uuid = PreferenceUtils.getString(app(), "PREF_ENGAGEMENT", null).split(",")[5];
        try (FileOutputStream out = new FileOutputStream(AppPrefs.getString(app(), uuid))) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}); // what the device's recorder writes
        }
        // Destroying the service ends the recording, and the short idle lets the summary be
        // started before the caller reads it.
        recorder.destroy();
        idle();
    }

    /** With the device's text sizes, the details above the menu leave it less than its height once a visit ends. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterAVisitTheLastMenuEntryIsReached() throws Exception {
        CustomerDetailsActivity details = openDetails();
        details.findViewById(R.id.iv_engagement_start).performClick();
        details.findViewById(R.id.iv_engagement_stop).performClick();
        // The summary started by the stop is consumed without being built, so the next started
        // activity read is the one opened from the menu.
        shadowOf(details).getNextStartedActivityForResult(); // the summary
        idle();
        RecyclerView menu = details.findViewById(R.id.recycler_view);
        // findViewByPosition returns null for a row that is not laid out, so the text check below
        // fails if the last entry is off screen.
        View last = menu.getLayoutManager().findViewByPosition(menu.getAdapter().getItemCount() - 1);
        assertEquals("QR code", text(last, R.id.tv_menu_title));
        last.performClick();
        MenuItem2 opened = (MenuItem2) shadowOf(details).getNextStartedActivity().getSerializableExtra("MIDDLEWARE_BUNDLE");
        assertEquals(R.id.dest_customer_qr_preview, opened.getDestinationId());
    }

    @Test
    public void aVisitIsNotStartedTooFarFromTheShop() throws Exception {
        // 23.7945 is 0.002 degrees north of the default 23.7925; at about 111 km per degree that
        // is some 222 m, beyond the 100 m the message names.
        CustomerDetailsActivity details = openDetails(23.7945); // some 220 m north of Karim Store
        details.findViewById(R.id.iv_engagement_start).performClick();
        awaitDialog("You are too far from the customer: start the visit within 100 m of the shop");
        // The refused start leaves the stop controls hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ll_engagement_stop).getVisibility());
    }

    @Test
    public void offlineTheVisitIsQueuedAndTheVisitWorkerSubmitsIt() throws Exception {
        // With SAVE_ENGAGEMENT on and synced again, the submitted visit is kept in the local queue
        // instead of being sent.
        setting("SAVE_ENGAGEMENT", "true");
        sync();
        CustomerDetailsActivity details = openDetails();
        details.findViewById(R.id.iv_engagement_start).performClick();
        details.findViewById(R.id.iv_engagement_stop).performClick();
        VisitAddActivity visit = fillSummary(details);
        pickPhoto(visit);
        visit.findViewById(R.id.btn_visit_submit).performClick();
        awaitDialog("Submit successful");
        EngagementSelectionDao queue = new EngagementSelectionDao(app());
        assertEquals(1, queue.loadAll().size());
        assertTrue(server.items("engagement").isEmpty());

        // The submit enqueues unique work named visit_add_worker; marking its constraints met lets
        // the test WorkManager run it.
        WorkInfo work = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("visit_add_worker").get().get(0);
        WorkManagerTestInitHelper.getTestDriver(app()).setAllConstraintsMet(work.getId());
        // Once the worker has sent the visit, the queue's loadAll returns null rather than an
        // empty list.
        await(() -> !server.items("engagement").isEmpty() && queue.loadAll() == null);
        JsonObject field = server.items("engagement").get(0).getAsJsonObject("visitInfo")
                .getAsJsonArray("fieldList").get(0).getAsJsonObject();
        assertEquals((byte) 0xFF, server.file(field.get("value").getAsLong())[0]);
    }

    @Test
    public void aVisitAtADistributorIsStartedStoppedAndSubmittedFromItsSummary() throws Exception {
        DistributorListActivity distributors = Robolectric.setupActivity(DistributorListActivity.class);
        ListView rows = distributors.findViewById(R.id.lv_distributor);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Clicking position 0 opens the details of the first of the two distributors listed.
        rows.performItemClick(null, 0, 0);
        DistributorDetailsActivity details = Robolectric.buildActivity(DistributorDetailsActivity.class,
                shadowOf(distributors).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.btn_engagement_start).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.btn_engagement_start).getVisibility());
        // The customer of the same id has no visit running: leaving its details is not refused.
        CustomerDetailsActivity customer = customerDetails();
        customer.onBackPressed();
        assertTrue(customer.isFinishing());
        details.findViewById(R.id.btn_engagement_stop).performClick();

        VisitAddActivity visit = Robolectric.buildActivity(VisitAddActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        Spinner types = visit.findViewById(R.id.spinner_visit_type);
        // Distributor visits offer two types, and "Stock check" is preselected, so no type is
        // chosen by hand here.
        await(() -> types.getCount() == 2 && "Stock check".equals(types.getSelectedItem()));
        ((Spinner) visit.findViewById(R.id.spinner_visit_status)).setSelection(2);
        ((EditText) visit.findViewById(R.id.et_visit_description)).setText("Counted the cases");
        idle();
        visit.findViewById(R.id.btn_visit_submit).performClick();
        awaitDialog("Submit successful");
        JsonObject stored = server.items("engagement").get(0);
        assertEquals("DISTRIBUTOR", stored.get("visitFor").getAsString());
        assertEquals(1, stored.getAsJsonObject("distributor").get("id").getAsLong());
        // Status position 2 is stored as "Not interested".
        assertEquals("Not interested", stored.getAsJsonObject("visitInfo").getAsJsonObject("visitStatus").get("name").getAsString());
        // Submitting clears the running-visit entry from the preferences.
        assertEquals(null, PreferenceUtils.getString(app(), "PREF_ENGAGEMENT", null));
    }

    /** The summary the stopped visit opened, with its type, status and note set. */
    private VisitAddActivity fillSummary(CustomerDetailsActivity details) throws InterruptedException {
        Intent summary = shadowOf(details).getNextStartedActivityForResult().intent;
        VisitAddActivity visit = Robolectric.buildActivity(VisitAddActivity.class, summary).setup().get();
        Spinner types = visit.findViewById(R.id.spinner_visit_type);
        // Customer visits offer three types; choosing position 1 and idling lets that type's
        // fields load before they are counted.
        await(() -> types.getCount() == 3);
        types.setSelection(1);
        idle();
        ((Spinner) visit.findViewById(R.id.spinner_visit_status)).setSelection(1);
        ((EditText) visit.findViewById(R.id.et_visit_description)).setText("Took the weekly order");
        ViewGroup fields = visit.findViewById(R.id.ll_field);
        // The chosen type adds one field, the photo field that pickPhoto fills.
        await(() -> fields.getChildCount() == 1);
        return visit;
    }

    /** Picks a photo from the gallery for the type's photo field. */
    private void pickPhoto(VisitAddActivity visit) throws Exception {
        ((ViewGroup) visit.findViewById(R.id.ll_field)).getChildAt(0).findViewById(R.id.gallery_button).performClick();
        Intent pick = shadowOf(visit).getNextStartedActivityForResult().intent;
        File photo = new File(app().getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap is written as a JPEG at quality 90, so a real image file exists
            // for the gallery result.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered to the pending gallery request as if the picker returned the
        // file's URI.
        shadowOf(visit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private CustomerDetailsActivity openDetails() throws InterruptedException {
        // The default latitude lies on the shop's position, well inside the distance that lets a
        // visit start.
        return openDetails(23.7925);
    }

    /** The details with the device at that latitude on the shop's longitude. */
    private CustomerDetailsActivity openDetails(double latitude) throws InterruptedException {
        CustomerDetailsActivity details = customerDetails();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(90.4078);
        // The location is fed to the activity directly; the start controls only show once a fix
        // has been handled.
        details.onLocationChanged(here);
        await(() -> details.findViewById(R.id.ll_engagement_add).getVisibility() == View.VISIBLE);
        return details;
    }

    /** The details of the first customer of the list (Karim Store, id 1). */
    private CustomerDetailsActivity customerDetails() throws InterruptedException {
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_customer);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // A real row view is passed so the click handler receives the view as it would from a tap.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return Robolectric.buildActivity(CustomerDetailsActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
    }

    private void setting(String name, String value) {
        JsonObject setting = new JsonObject();
        setting.addProperty("settingsName", name);
        setting.addProperty("settingsValue", value);
        setting.addProperty("valueType", "BOOLEAN");
        // Settings are stored in the server's "ralbeNor" items, each with a name, a value and a
        // BOOLEAN value type.
        server.add("ralbeNor", setting);
    }

    private static void idle() {
        // Advancing the main looper by 20 ms runs tasks posted with short delays, which a plain
        // idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

}
