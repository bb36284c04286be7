/*
 * Drives the in-app update flow end to end under Robolectric. publishAndReopenHome puts version
 * info on the test server, signs in and runs AppUpdateWorker through TestWorkerBuilder. It then
 * polls the main looper until the organization in UserPrefs carries the new version, and builds a
 * second HomeActivity, which shows the offer dialog. The two tests differ only in the minimum
 * version they pass, which decides whether the dialog keeps its cancel button. The first test goes
 * on: Install must queue one DownloadManager request, and a faked completion broadcast must open
 * the package installer.
 */
package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.workmanager.AppUpdateWorker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;

import androidx.work.testing.TestWorkerBuilder;

import app.common.UserPrefs;

/**
 * A newer app version on the server: the update worker stores it and notifies, the dashboard then
 * offers it (forced when the minimum version is newer too), and Install downloads and installs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends StandInTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // As on a device, the public Download folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The minimum 2.40.3 is older than the published 2.41.0, so the offer is the optional one.
        HomeActivity home = publishAndReopenHome("2.40.3");
        // The worker's notification is the first one posted; its title is read from the standard
        // android.title extra.
        assertEquals("Check Update", shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).extras.getString("android.title"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.app_update_message_normal), ((TextView) offer.findViewById(R.id.tv_body)).getText().toString());
        // A visible cancel button together with the normal message marks the optional offer; the
        // forced case below has cancel GONE.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_cancel).getVisibility());

        offer.findViewById(R.id.btn_install).performClick();
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        assertEquals(1, shadowDownloads.getRequestCount());
        // The only request is fetched as id 0, and the same id goes into the completion broadcast
        // so the app can match it to its download.
        long id = 0;
        DownloadManager.Request request = shadowDownloads.getRequest(id);
        // The requested URI must be the androidAppUrl that publishAndReopenHome published.
        assertEquals(server.url() + "app/drinkwell.apk", shadowOf(request).getUri().toString());

        // The download manager writes the file where it was asked to, then tells of completion.
        File apk = new File(shadowOf(request).getDestination().getPath());
        // mkdirs creates the destination folder if it is missing, so FileOutputStream can create
        // the empty file the app will hand to the installer.
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast to the app's receiver before the started
        // activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult install = shadowOf(home).getNextStartedActivityForResult();
        // Other activities may have been started before the installer, so the queue is drained
        // until an ACTION_INSTALL_PACKAGE intent appears or it runs out, leaving null.
        while (install != null && !Intent.ACTION_INSTALL_PACKAGE.equals(install.intent.getAction())) {
            install = shadowOf(home).getNextStartedActivityForResult();
        }
        assertNotNull("the install screen opens", install);
        // The APK reaches the installer as a content URI with this provider authority, not as a
        // file path.
        assertEquals("com.example.app.provider", install.intent.getData().getAuthority());
    }

    @Test
    public void aNewerMinimumVersionForcesTheUpdate() throws Exception {
        // A minimum of 2.41.0, newer than the 2.40.3 of the first test, turns the offer into the
        // forced one: force message and no cancel button.
        HomeActivity home = publishAndReopenHome("2.41.0");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.app_update_message_force), ((TextView) offer.findViewById(R.id.tv_body)).getText().toString());
        assertEquals(View.GONE, offer.findViewById(R.id.btn_cancel).getVisibility());
    }

    /**
     * Publishes version 2.41.0 with the given minimum, signs in, runs the update worker until it
     * stored the version, and opens the home screen again, as the next start does.
     */
    private HomeActivity publishAndReopenHome(String minimumVersion) throws Exception {
        // These four fields, stored under androidAppInfo, are what the worker fetches; the
        // published version is always 2.41.0.
        JsonObject info = new JsonObject();
        info.addProperty("id", 1);
        info.addProperty("androidAppVersion", "2.41.0");
        info.addProperty("minimumAndroidAppVersion", minimumVersion);
        info.addProperty("androidAppUrl", server.url() + "app/drinkwell.apk");
        server.add("androidAppInfo", info);
        // logIn returns the intent for the screen after login; it is reused for both HomeActivity
        // instances.
        Intent homeIntent = logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123");
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        // doWork runs the worker on the calling thread; the loop after it idles the main looper
        // and sleeps 10 ms up to 500 times (about five seconds) until UserPrefs holds an
        // organization.
        TestWorkerBuilder.from(first, AppUpdateWorker.class, Executors.newSingleThreadExecutor()).build().doWork();
        for (int i = 0; i < 500 && UserPrefs.getOrganization(app()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2.41.0", UserPrefs.getOrganization(app()).getAndroidAppVersion());
        // The first HomeActivity started before the version was stored, so a second one is built
        // to show the offer, as the next app start would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
