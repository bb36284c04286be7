/*
 * Keeps the latest position, and the wall-clock millisecond time it was stored, in shared static
 * fields.
 */
package app.common;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LastLocation {

    public static LatLng lastLatLng;
    public static long lastUpdateTime;

    public static void updateFromLocation(Location location) {
        // A null location leaves both fields unchanged.
        if (location != null) {
            setLastLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    public static void setLastLatLng(LatLng latLng) {
        LastLocation.lastLatLng = latLng;
        // The time is taken when the value is stored, not from the Location's own fix time.
        LastLocation.lastUpdateTime = System.currentTimeMillis();
    }
}
