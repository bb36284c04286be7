/*
 * Runs as a service that requests fused location updates every three minutes at high accuracy and
 * saves each fix to LocationStore with battery status, time and a geocoded address. onCreate sets
 * up the logger and a provider-change receiver, on Android O and later posts the foreground
 * notification, and then starts tracking only if fine or coarse location permission is held.
 * Callbacks run on the looper of a dedicated HandlerThread, so saving and geocoding happen off the
 * main thread. A "STOP_SERVICE" action ends the service, and onDestroy removes updates, quits the
 * thread and unregisters the receiver.
 */
package com.dalveno.generic.service;

import app.repository.LocationLogger;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import util.CollectionUtils;
import util.DateUtils;
import util.DeviceUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.ui.MainActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import data.LocationStore;

import app.common.AppPrefs;

import broadcast.LocationProvidersReceiver;

public class LocationMonitoringService extends Service {
    private static final String TAG = LocationMonitoringService.class.getSimpleName();
    private FusedLocationProviderClient locationClient;
    LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private LocationLogger logger;
    /**
     * Final and started only once from startLocationTracking; a Thread cannot be started a second
     * time, so tracking cannot be restarted on the same instance.
     */
    private final HandlerThread locationThread = new HandlerThread(TAG);

    private LocationProvidersReceiver providerReceiver;

    private long lastSaveTime = 0;
    private Double initialValue = 0.0;
    private Double lastValue = initialValue;
    private void createLocationCallback() {
        // A result may carry several batched fixes; each is saved in order, and null fixes are
        // dropped in saveLocation.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    logger.log("Location Monitoring service: Location result null");
                    return;
                }
                logger.log("Location Monitoring service: Location callback received ");
                for (Location location : locationResult.getLocations()) {
                    Log.d(TAG, "BizApp onLocationResult(): " + (location == null ? "null" : location.toString()));
                    saveLocation(location);
                }
            }
        };
    }


    private void configureLocationRequest() {
        locationRequest = LocationRequest.create();
        // 180000 ms is three minutes; the fastest interval matches it, so fixes requested by other
        // apps are not delivered here any faster.
        locationRequest.setInterval(180000L);
        locationRequest.setFastestInterval(180000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startLocationTracking() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            configureLocationRequest();
            createLocationCallback();
            // The thread must be started before the request, because its looper exists only once
            // the thread runs.
            locationThread.start();
            requestLocationUpdates();
        }
    }

    private void registerProviderReceiver() {
        providerReceiver = new LocationProvidersReceiver();
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        // The not-exported flag exists from API 33 and stops other apps from delivering these
        // actions to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(providerReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(providerReceiver, filter);
        }
    }

    private void saveLocation(Location location) {
        Context context = getApplicationContext();
        if (location == null) {
            return;
        }
        LocationPointDTO.PointDTO pointDTO = new LocationPointDTO.PointDTO();
        pointDTO.setLatitude(location.getLatitude());
        pointDTO.setLongitude(location.getLongitude());
        pointDTO.setAccuracy((double) location.getAccuracy());
        pointDTO.setBatteryStatus(DeviceUtils.getBatteryStatus(context));
        pointDTO.setLocationTime(DateUtils.formatTimestamp(location.getTime()));

        // The address line is set only when geocoding returns a result; otherwise the point is
        // stored without one.
        Address address = CollectionUtils.getAddressFromLocation(context, location.getLatitude(), location.getLongitude());
        if(address != null) {
            pointDTO.setAddress(address.getAddressLine(0));
        }
        logger.log("Location Monitoring service: Lat =  " + location.getLatitude() + " & Lon =   " + location.getLongitude() + "  saved to db");
        // The last update time is recorded on every saved fix, just before the point is written to
        // the store.
        AppPrefs.setLastLocationUpdateTime(context, System.currentTimeMillis());
        new LocationStore(context).save(pointDTO);

    }

    private void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Callbacks are delivered on locationThread's looper, not on the main thread.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, locationThread.getLooper());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        logger.log("Location Monitoring service: onBind called");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        // The logger is created first, since onStartCommand, onBind and onDestroy all use it.
        logger = LocationLogger.getInstance(((DalveNoApplication) getApplication()).getAppComponent());
        logger.log("Location Monitoring service: onCreate called");
        registerProviderReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("channel_biz_motion_location", "Location Notification Channel", importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                // Below Android S no mutability flag is passed, so 0 is used.
                contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            }
            boolean isInSubmittedToday = AppPrefs.isInSubmittedToday(getApplicationContext());
            // The text reflects whether today's check-in has been submitted when the service is
            // created; the notification is not updated later.
            String notificationText = isInSubmittedToday ? "Connected" : "Keep running the app to ensure functionality";
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, "channel_biz_motion_location")

                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(notificationText)
                            .setSmallIcon(R.drawable.logo_company)
                            .setContentIntent(contentIntent)
                            .setPriority(0)
                            .setAutoCancel(true);
            Notification notification = builder.build();

            // Below Android O no notification is posted and the service runs as a plain started
            // service.
            startForeground(1, notification);

        }
        startLocationTracking();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        logger.log("Location Monitoring service: onDestroy called");
        // A client exists only when tracking started, so updates are removed and the thread quit
        // only in that case.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationThread.quitSafely();
        }
        // Nulling the field keeps a repeated onDestroy from unregistering the receiver twice.
        if (providerReceiver != null) {
            unregisterReceiver(providerReceiver);
            providerReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        logger.log("Location Monitoring service: onStartCommand called");
        if (intent != null) {
            if (CollectionUtils.isEqual(intent.getAction(), "STOP_SERVICE")) {
                logger.log("Location Monitoring service: Stop service command executed");
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        // Any other or null intent keeps the service sticky so the system recreates it after a
        // kill.
        return START_STICKY;
    }

}
