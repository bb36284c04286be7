package com.dalveno.generic;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.room.Room;
import androidx.work.Configuration;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.receiver.BackgroundPullerBroadcastReceiver;
import com.dalveno.generic.receiver.LocationBroadcastReceiver;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.service.LocationUpdateService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.PicassoProvider;

import app.common.NotificationChannelHelper;

/**
 * The application: it holds the local database, and the location request and Play Services
 * client that feed the last known location. It sets up Picasso and WorkManager itself (no library
 * start-up provider is declared), so they work wherever the app runs.
 */
public class DalveNoApplication extends Application
        implements GoogleApiClient.ConnectionCallbacks, Configuration.Provider {
    private static DalveNoApplication instance;
    private AppDatabase database;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private Activity activity;

    public static DalveNoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // What the system does for Picasso's own manifest entry: Picasso.get() takes its context.
        new PicassoProvider().attachInfo(this, null);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /** Reads run on the main thread in places (workers, settings), hence allowMainThreadQueries. */
    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(this, AppDatabase.class, "drinkwell.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }

    // The other names the callers read the database by.

    public AppDatabase e() { return getDatabase(); }

    public AppDatabase getAppComponent() { return getDatabase(); }

    public AppDatabase getLogConfig() { return getDatabase(); }

    /** Fixes every 3 minutes at high accuracy, as the location monitoring service takes them. */
    public LocationRequest getLocationRequest() {
        if (locationRequest == null) {
            locationRequest = LocationRequest.create()
                    .setInterval(180000L)
                    .setFastestInterval(180000L)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
        return locationRequest;
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public void startLocationMonitoring() {
        ContextCompat.startForegroundService(this, new Intent(this, LocationMonitoringService.class));
    }

    public void stopLocationMonitoring() {
        stopService(new Intent(this, LocationMonitoringService.class));
    }

    /**
     * Once Play Services is connected (or location was switched on), the last location is kept
     * current by LocationUpdateService.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (googleApiClient == null || !googleApiClient.isConnected()) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return;
        PendingIntent updates = PendingIntent.getService(this, 0,
                new Intent(this, LocationUpdateService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, getLocationRequest(), updates);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        googleApiClient.connect();
    }

    /** Forgets the activity and the Play Services client of an earlier start. */
    public void clearPreviousState() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        activity = null;
    }

    /** Cancels the location (3001) and pull (3002) alarms that an earlier start set. */
    public void cancelExistingAlarms() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        cancelAlarm(alarmManager, 3001, LocationBroadcastReceiver.class);
        cancelAlarm(alarmManager, 3002, BackgroundPullerBroadcastReceiver.class);
    }

    private void cancelAlarm(AlarmManager alarmManager, int requestCode, Class<?> receiver) {
        PendingIntent pending = PendingIntent.getBroadcast(this, requestCode, new Intent(this, receiver),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
            alarmManager.cancel(pending);
        }
    }

    public void initializeWith(Activity activity) {
        this.activity = activity;
    }

    /** Connects the Play Services client for the activity the app was initialized with. */
    public void initSubsystems() {
        googleApiClient = new GoogleApiClient.Builder(activity != null ? activity : this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
        googleApiClient.connect();
    }

    public void setupNotifications() {
        NotificationChannelHelper.createBackgroundChannel(this);
    }
}
