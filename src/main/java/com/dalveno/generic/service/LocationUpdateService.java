/*
 * Handles each intent on an IntentService worker thread, looking for a Location in the extra
 * "com.google.android.location.LOCATION". When the intent has no extras it falls back to the last
 * known location of the application's connected GoogleApiClient. A non-null result goes to
 * LastLocation.updateFromLocation, and any exception is logged and swallowed.
 */
package com.dalveno.generic.service;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dalveno.generic.DalveNoApplication;
import com.google.android.gms.location.LocationServices;

import app.common.LastLocation;

public class LocationUpdateService extends IntentService {

    private static String TAG = LocationUpdateService.class.getName();

    public LocationUpdateService() {
        // The name given to the worker thread.
        super("Biz-Motion");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        try {
            System.currentTimeMillis();
            Bundle extras = (intent != null) ? intent.getExtras() : null;
            Location location = null;
            final DalveNoApplication application = (DalveNoApplication) getApplication();
            // An intent that has extras but no location leaves location null; the last-location
            // fallback runs only when there are no extras at all.
            if (extras != null) {
                location = (Location) extras.get("com.google.android.location.LOCATION");
                Log.d(TAG, "Location: " + (location == null ? "null" : location.toString()));
            } else if(application.getGoogleApiClient() != null && application.getGoogleApiClient().isConnected()) {
                Log.d(TAG, "Going with last location");
                // Without either location permission the fallback yields null and nothing is
                // updated.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    location = LocationServices.FusedLocationApi.getLastLocation(application.getGoogleApiClient());
                }
                if (location != null) {
                    Log.d(TAG, "Location: " + location.toString());
                }
            }
            if (location != null) {
                LastLocation.updateFromLocation(location);
            }
        } catch (Exception ex) {
            Log.d(TAG, "Failed to upload last location", ex);
        }
    }
}
