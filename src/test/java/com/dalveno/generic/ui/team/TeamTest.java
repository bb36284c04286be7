/*
 * Checks what a manager sees of the team once signed in: the team tab's visibility, the counts the
 * tab loads, its menu and the field force list. Each test starts after seedTheTeam adds two users
 * and a customer to the server's data. The helpers waitForText and user support the tests: one
 * polls a view until its text matches, the other builds the JSON user that is seeded. A user
 * without subordinates gets no team tab, and the pending menu builder returns nothing when given
 * no context.
 */
package com.dalveno.generic.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.fieldForce.FieldForceListActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.AppPrefs;
import app.menu.PendingMenuBuilder;
import app.repository.SubordinateRepository;

/** The team tab of a manager (menu and counts), the field force list, and a user with no team. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends StandInTest {

    @Before
    public void seedTheTeam() throws Exception {
        // The user with parentUserId 2 is expected among the manager's subordinates; the one with
        // parentUserId 99 is not, which keeps the field force list at two rows.
        server.add("user", user("Karim Uddin", "Sales Officer", 2));
        server.add("user", user("Someone Else", "Sales Officer", 99));
        JsonObject customer = new JsonObject();
        customer.addProperty("name", "Corner Shop");
        server.add("customer", customer);
    }

    @Test
    public void aManagerSeesTheTeamTabWithItsMenuAndCounts() throws Exception {
        HomeActivity home = openHome("manager", "manager123");
        BottomNavigationView tabs = home.findViewById(R.id.bottom_nav_view);
        assertTrue(tabs.getMenu().findItem(R.id.dest_team).isVisible());
        // Selecting the tab is what makes the team screen load its counts, so the waits below only
        // succeed after this line.
        tabs.setSelectedItemId(R.id.dest_team);

        // The counts are filled in asynchronously, so each one is polled until it shows the
        // expected text rather than read at once.
        TextView operatives = waitForText(home, R.id.operative_count_text, "Field operatives: 2");
        assertEquals("Field operatives: 2", operatives.getText().toString());
        assertEquals("Team members on this device: 2",
                waitForText(home, R.id.member_count_text, "Team members on this device: 2").getText().toString());
        assertEquals("Customers waiting for approval: 2", waitForText(home, R.id.pending_customer_count_text,
                "Customers waiting for approval: 2").getText().toString());

        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        List<String> titles = new ArrayList<>();
        // Only the rows the RecyclerView has laid out are children, so this collects titles for
        // the four entries that fit on screen.
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString());
        }
        // The order matters: child 0 must be "Field force" for the click below to open
        // FieldForceListActivity.
        assertEquals(List.of("Field force", "Order", "Attendance", "Customers"), titles);
        menu.getChildAt(0).performClick();
        assertEquals(FieldForceListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFieldForceListShowsTheSeededSubordinates() throws Exception {
        signIn("manager", "manager123");
        FieldForceListActivity list = Robolectric.setupActivity(FieldForceListActivity.class);
        ListView rows = list.findViewById(R.id.subordinate_list);
        // The adapter is set once the subordinates load, so the wait checks for null before
        // reading the count of 2.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Each row is the name and the designation joined by a newline; the user seeded with
        // parentUserId 99 does not appear among the two rows.
        assertEquals("Karim Uddin\nSales Officer", rows.getAdapter().getItem(0));
        assertEquals("Rafi Ahmed\nSales Officer", rows.getAdapter().getItem(1));
        // Loading the list also stores the subordinate role value "2" in the app's preferences,
        // which is checked here.
        assertEquals("2", AppPrefs.getSubordinateRoleList(list));
    }

    @Test
    public void aUserWithNoSubordinatesHasNoTeamTab() throws Exception {
        HomeActivity home = openHome("officer", "officer123");
        BottomNavigationView tabs = home.findViewById(R.id.bottom_nav_view);
        // The officer has no subordinates, so the team item stays in the menu but is hidden.
        assertFalse(tabs.getMenu().findItem(R.id.dest_team).isVisible());
    }

    @Test
    public void thePendingMenuIsEmptyWithoutAContext() {
        // With a null context the builder returns an empty list rather than failing.
        assertTrue(PendingMenuBuilder.buildMenuItems(null).isEmpty());
    }

    /**
     * Polls until the view with that id exists, is a TextView and has exactly the given text, then
     * looks the view up again and returns it.
     */
    private TextView waitForText(HomeActivity home, int id, String text) throws InterruptedException {
        await(() -> {
            View view = home.findViewById(id);
            return view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        });
        return home.findViewById(id);
    }

    /**
     * Builds a user JSON object with only a name, a designation and the id of the user it reports
     * to.
     */
    private static JsonObject user(String name, String designation, long parentUserId) {
        JsonObject user = new JsonObject();
        user.addProperty("userName", name);
        user.addProperty("designation", designation);
        user.addProperty("parentUserId", parentUserId);
        return user;
    }
}
