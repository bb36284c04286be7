/*
 * Covers sites kept on the device. A surveyor with VIEW_PROJECT and EDIT_PROJECT signs in before
 * each test. The first test adds a site through the form, searches the list by city, opens the
 * details, stores a location from LastLocation and edits the city. The second saves one approved
 * and one unapproved site directly, opens the pending list, and switches the filter to approved.
 * The helpers type, text and menu look views up in home on every call, since the current screen
 * changes between steps.
 */
package com.dalveno.generic.ui.site;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.LastLocation;
import app.repository.SiteRepository;
import entity.Site;

/** Sites kept on the device: added through the project form, found, opened, located and edited. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest extends StandInTest {
    /**
     * Set in setup and shared with the helpers, since every screen is a fragment inside this
     * activity.
     */
    private HomeActivity home;

    @Before
    public void logInAUserWhoMayEditProjects() throws Exception {
        JsonObject user = server.items("user").get(0);
        user.remove("id");
        user.addProperty("username", "surveyor");
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(JsonParser.parseString(
                "{'moduleNameEnum': 'PROJECT', 'isSubscribed': true, 'resourceList': ["
                        + "{'resourceEnum': 'VIEW_PROJECT', 'isSubscribed': true},"
                        + "{'resourceEnum': 'EDIT_PROJECT', 'isSubscribed': true}]}"));
        server.add("user", user);
        home = openHome("surveyor", "officer123");
    }

    /**
     * LastLocation.lastLatLng is a static field set during a test, so it is cleared to keep it
     * from carrying into the next test.
     */
    @After
    public void forgetTheLocation() {
        LastLocation.lastLatLng = null;
    }

    @Test
    public void aSiteIsAddedFoundOpenedLocatedAndEdited() throws Exception {
        NavController nav = Navigation.findNavController(home.findViewById(R.id.my_nav_host_fragment));
        nav.navigate(R.id.dest_site_list);
        // Idling lets the navigation finish and the list screen create its views before the add
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.add_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty form is refused with a message naming the missing site name.
        home.findViewById(R.id.save_button).performClick();
        assertEquals("Enter the site name", dialogMessage());

        type(R.id.site_name_input, "Lake View Tower");
        type(R.id.contact_name_input, "Nadia Islam");
        type(R.id.phone_input, "01711000000");
        type(R.id.city_input, "Dhaka");
        ((Spinner) home.findViewById(R.id.status_spinner)).setSelection(4);
        // Status position 4 is chosen and is checked again when the site is reopened for editing.
        home.findViewById(R.id.save_button).performClick();
        assertEquals("Site saved", dialogMessage());
        // Runs the fragment transaction queued after saving, so the list screen is in place before
        // its recycler is looked up.
        home.getSupportFragmentManager().executePendingTransactions();

        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The list and the count are two queries of the site table, each answered when it comes.
        await(() -> list.getChildCount() == 1 && "1 sites".equals(text(R.id.site_count_text)));
        // The search matches the city as well as the name: "Dhaka" keeps the row, "Chittagong"
        // hides it, and clearing the search brings it back.
        type(R.id.search_input, "Dhaka");
        await(() -> list.getChildCount() == 1);
        type(R.id.search_input, "Chittagong");
        await(() -> list.getChildCount() == 0);
        type(R.id.search_input, "");
        await(() -> list.getChildCount() == 1);
        assertEquals("Lake View Tower", ((TextView) list.getChildAt(0).findViewById(R.id.site_name_text)).getText().toString());

        list.getChildAt(0).performClick();
        // The details screen is ready once the name is shown and its menu offers "Update
        // location".
        await(() -> "Lake View Tower".equals(text(R.id.site_name_text)) && menu("Update location") != null);
        // A site added from the form is not approved, so its status waits for approval. An empty
        // address shows as "-" and an unset location as "Not set".
        assertEquals("Waiting for approval", text(R.id.approval_status_text));
        assertEquals("Contact: Nadia Islam\nPhone: 01711000000\nAddress: -\nCity: Dhaka\nLocation: Not set", text(R.id.site_info_text));

        // The location screen reads LastLocation, so a value is put there before the screen is
        // opened.
        LastLocation.lastLatLng = new LatLng(23.78, 90.41);
        menu("Update location").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Latitude 23.78, longitude 90.41", text(R.id.current_location_text));
        home.findViewById(R.id.update_location_button).performClick();
        assertEquals("Location updated", dialogMessage());
        // Once a location is stored, the details menu offers "View location", and the info text
        // shows the coordinates.
        await(() -> menu("View location") != null);
        assertEquals("Contact: Nadia Islam\nPhone: 01711000000\nAddress: -\nCity: Dhaka\nLocation: Latitude 23.78, longitude 90.41",
                text(R.id.site_info_text));

        home.findViewById(R.id.edit_button).performClick();
        // The edit form opens filled from the stored site, and the wait ends when the name input
        // holds it.
        await(() -> home.findViewById(R.id.site_name_input) != null && "Lake View Tower".equals(text(R.id.site_name_input)));
        assertEquals("Dhaka", text(R.id.city_input));
        assertEquals(4, ((Spinner) home.findViewById(R.id.status_spinner)).getSelectedItemPosition());
        type(R.id.city_input, "Gazipur");
        home.findViewById(R.id.save_button).performClick();
        // Saving returns to the details screen. The wait ends when the new city appears, and the
        // location is kept.
        await(() -> home.findViewById(R.id.site_info_text) != null && text(R.id.site_info_text).contains("City: Gazipur"));
        assertEquals("Contact: Nadia Islam\nPhone: 01711000000\nAddress: -\nCity: Gazipur\nLocation: Latitude 23.78, longitude 90.41",
                text(R.id.site_info_text));
    }

    /**
     * The site saved without approval is the only one in the pending list. After the filter swaps
     * pending for approved, only "Harbor Mall" shows.
     */
    @Test
    public void thePendingListShowsTheSitesWaitingForApprovalAndTheFilterTheApprovedOnes() throws Exception {
        SiteRepository sites = SiteRepository.getInstance(((DalveNoApplication) app()).getDatabase());
        Site approved = new Site();
        approved.setSiteName("Harbor Mall");
        approved.setApproved(true);
        sites.saveSite(approved);
        Site waiting = new Site();
        waiting.setSiteName("Lake View Tower");
        sites.saveSite(waiting);
        Bundle pendingMenu = new Bundle();
        // TYPE 2 opens the list of sites waiting for approval.
        pendingMenu.putInt("TYPE", 2);
        Navigation.findNavController(home.findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_site_list, pendingMenu);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1);
        assertEquals("Lake View Tower", ((TextView) list.getChildAt(0).findViewById(R.id.site_name_text)).getText().toString());

        home.findViewById(R.id.filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's window root is reached through its apply button, so the checkboxes can be
        // found from it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.apply_button).getRootView();
        ((CheckBox) dialog.findViewById(R.id.pending_check)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.approved_check)).setChecked(true);
        // Pending is unchecked and approved checked before applying the filter.
        dialog.findViewById(R.id.apply_button).performClick();
        await(() -> list.getChildCount() == 1
                && "Harbor Mall".equals(((TextView) list.getChildAt(0).findViewById(R.id.site_name_text)).getText().toString()));
    }

    /**
     * Sets the text of an EditText on the current screen, which also drives the search filter.
     */
    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    /**
     * Works for inputs as well as labels, since EditText is a TextView.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Scans only laid-out menu rows and returns null until a row with that title appears.
     */
    private View menu(String title) {
        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Idles the main looper so a pending dialog shows, then reads and closes it. It fails if no
     * dialog has been shown.
     */
    private static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }
}
