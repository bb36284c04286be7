/*
 * Seeds one last-known location and three timeline points, signs in as the manager and opens
 * MyLocationMapActivity. The list first shows each subordinate's last location as "name, time",
 * matched by the last marker the MapFragment recorded. Clicking that entry swaps both the list and
 * the markers for that user's timeline, shown as "time, address".
 */
package com.dalveno.generic.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.profile.MyLocationMapActivity;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import util.DateUtils;

/**
 * The team's locations on the map screen. The map itself needs Google Play services to draw, so
 * the markers the screen puts on it are checked, with the list below it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends StandInTest {

    @Test
    public void theMapListsASubordinatesLastLocationAndThenItsTimeline() throws Exception {
        // Dates come from DateUtils, so the seeded times fall on the same day the screen asks for.
        String today = DateUtils.formatDate(Calendar.getInstance());
        server.add("lastLocation", point(1, 23.79, 90.40, today + "T10:15:00", null));
        server.add("userTimeline", point(1, 23.78, 90.41, today + "T09:00:00", "Banani"));
        server.add("userTimeline", point(1, 23.79, 90.40, today + "T10:15:00", "Gulshan"));
        // This point belongs to user 3, so it must stay out of user 1's timeline; that is why two
        // entries are expected later.
        server.add("userTimeline", point(3, 22.35, 91.78, today + "T09:30:00", "Agrabad"));
        logIn(Robolectric.setupActivity(LoginActivity.class), "manager", "manager123");

        MyLocationMapActivity activity = Robolectric.setupActivity(MyLocationMapActivity.class);
        ListView list = activity.findViewById(R.id.location_list);
        await(() -> list.getCount() > 0);
        // The markers list is read directly, which works because the test shares MapFragment's
        // package.
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String title = "Rafi Ahmed, " + today + "T10:15:00";
        assertEquals(title, list.getItemAtPosition(0));
        MarkerOptions marker = map.markers.get(map.markers.size() - 1);
        assertEquals(title, marker.getTitle());
        assertEquals(23.79, marker.getPosition().latitude, 0);

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Waits until the first entry is no longer the last-location title, which shows the
        // timeline has replaced it.
        await(() -> !title.equals(list.getItemAtPosition(0)));
        assertEquals(2, list.getCount());
        assertEquals(today + "T09:00:00, Banani", list.getItemAtPosition(0));
        assertEquals(2, map.markers.size());
        // Marker 0 is the 09:00 point, so the markers follow the timeline from the earliest point.
        assertEquals(90.41, map.markers.get(0).getPosition().longitude, 0);
    }

    /**
     * A null address becomes JSON null through Gson's addProperty, as in the last-location point.
     */
    private static JsonObject point(long userId, double latitude, double longitude, String time, String address) {
        JsonObject point = new JsonObject();
        point.addProperty("userId", userId);
        point.addProperty("userName", "Rafi Ahmed");
        point.addProperty("latitude", latitude);
        point.addProperty("longitude", longitude);
        point.addProperty("locationTime", time);
        point.addProperty("address", address);
        return point;
    }

}
