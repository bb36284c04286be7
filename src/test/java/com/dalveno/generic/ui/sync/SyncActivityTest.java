/*
 * Runs master-data sync as a signed-in manager and checks what it stored. The dashboard's settings
 * button starts SyncActivity, which is built from that intent and polled until it finishes. The
 * test then reads the synced lists back through the visit view model and several repositories.
 * Each Room LiveData is resolved by value, which observes it while the main looper is idled. The
 * expected names and counts are those of the server's seeded data.
 */
package com.dalveno.generic.ui.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.common.UserPrefs;
import app.repository.CyvoRixRepository;
import app.repository.ProductLineRepository;
import app.repository.ProductTypeRepository;
import app.repository.SubordinateRepository;
import app.repository.VisitTypeRepository;
import app.visit.VisitViewModel;
import entity.VisitEntity;
import model.VisitFor;

/** Master-data sync from the dashboard's sync button, and what the visit summary then offers. */
@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest extends StandInTest {

    @Test
    public void syncFromTheDashboardFillsRoomAndTheVisitSummaryOffersTheSyncedVisitTypes() throws Exception {
        // The seeded officer reports to the manager.
        HomeActivity home = openHome("manager", "manager123");
        // The dashboard's settings button is expected to start SyncActivity, and its intent is
        // reused to build the sync screen.
        home.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SyncActivity.class.getName(), intent.getComponent().getClassName());

        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, intent).setup().get();
        // Up to 500 rounds of idling and a 10 ms sleep, about five seconds, give the sync time to
        // fetch each list and close.
        for (int i = 0; i < 500 && !sync.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the first sync closes when all lists came", sync.isFinishing());
        // A completed sync records its date.
        assertTrue(AppPrefs.getLastSyncDate(app()) != null);

        // The visit summary's view model reads the visit types through the visit repository.
        VisitViewModel visits = new VisitViewModel((Application) app());
        // Only customer visit types are loaded. The two expected names come back in this order.
        visits.setVisitFor(VisitFor.VISIT_FOR_CUSTOMER.getName());
        visits.loadVisits();
        List<String> names = new ArrayList<>();
        for (VisitEntity visit : value(visits.getVisits())) {
            names.add(visit.getName());
        }
        assertEquals(List.of("Order collection", "Stock check"), names);
        AppDatabase database = ((DalveNoApplication) app()).getDatabase();
        // Visit types can also be fetched by id. Id 1 returns "Shop photo" first.
        assertEquals("Shop photo", value(VisitTypeRepository.getInstance(database).getVisitTypes(1L)).get(0).getName());

        assertEquals(2, value(ProductTypeRepository.getInstance(database).getActiveProductTypes()).size());
        assertEquals("Cans", value(ProductLineRepository.getInstance(database).getProductLines()).get(1).getName());
        assertEquals("Karim Associates", value(CyvoRixRepository.getInstance(database).getProjectConsultants()).get(0).getName());
        // The count is 1, matching the one seeded officer who reports to this manager.
        assertEquals(Integer.valueOf(1), value(SubordinateRepository.getInstance(database).getSubordinateCount(app())));
        // The signed-in user's hierarchy list holds three entries after the sync.
        assertEquals(3, UserPrefs.getUser(app()).getSolnoToHierarchy().size());
    }

    /** The value a Room LiveData delivers once its query ran. */
    private <T> T value(LiveData<T> data) throws InterruptedException {
        // observeForever collects every value the LiveData emits. Polling continues while nothing
        // or only null has arrived. The last value is returned. If nothing arrives in time,
        // values.get(-1) throws IndexOutOfBoundsException.
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        for (int i = 0; i < 500 && (values.isEmpty() || values.get(values.size() - 1) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return values.get(values.size() - 1);
    }
}
