/*
 * Drives one project demand through the home activity from start to finish. A user whose role
 * gains the PROJECT module with VIEW_PROJECT_DEMAND signs in, and an approved site is saved
 * straight into the local database. The site details menu then opens the demand form. A save is
 * refused without a date and accepted with one, and the record stored under "brareZa" is checked.
 * The list shows it and the date filter hides it and shows it again. Opening it and saving an edit
 * changes that one record. The helpers look their views up in home on every call, so they find
 * whichever screen is current.
 */
package com.dalveno.generic.ui.projectDemand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.repository.SiteRepository;
import entity.Site;

/** A project's demand: added from its approved site's menu, listed by date range, opened and edited. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDemandTest extends StandInTest {
    /**
     * Set once the user has signed in, and read by every helper, since all screens are fragments
     * inside this one activity.
     */
    private HomeActivity home;

    /**
     * Steps run in a fixed order, because each screen is reached from the one before and the edit
     * relies on the record saved earlier.
     */
    @Test
    public void aDemandIsAddedListedOpenedAndEdited() throws Exception {
        // The first seeded user serves as a template: its id is dropped and a new username set
        // before it is added back.
        JsonObject user = server.items("user").get(0);
        user.remove("id");
        user.addProperty("username", "planner");
        // The JSON uses single quotes, which Gson's JsonParser.parseString accepts because it
        // parses leniently.
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(JsonParser.parseString(
                "{'moduleNameEnum': 'PROJECT', 'isSubscribed': true, 'resourceList': ["
                        + "{'resourceEnum': 'VIEW_PROJECT_DEMAND', 'isSubscribed': true}]}"));
        server.add("user", user);
        home = openHome("planner", "officer123");
        Site site = new Site();
        site.setSiteName("Lake View Tower");
        // The site is saved as approved, the state the class describes demands being added from.
        site.setApproved(true);
        long siteId = SiteRepository.getInstance(((DalveNoApplication) app()).getDatabase()).saveSite(site);

        Bundle arguments = new Bundle();
        arguments.putLong("site_id", siteId);
        nav().navigate(R.id.dest_site_details, arguments);
        // menu returns null until a row with that title has been laid out, so the click only
        // happens once the details screen has filled its menu.
        await(() -> menu("Project demand") != null);
        menu("Project demand").performClick();
        // The form builds four document rows. Rows 0 and 2 are checked by title, and row 1 holds
        // the description that is typed later.
        await(() -> home.findViewById(R.id.document_container) != null
                && ((LinearLayout) home.findViewById(R.id.document_container)).getChildCount() == 4);
        LinearLayout documents = home.findViewById(R.id.document_container);
        assertEquals("Bill of quantities", ((TextView) documents.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        assertEquals("Drawings", ((TextView) documents.getChildAt(2).findViewById(R.id.title_text)).getText().toString());
        // Saving with no expected date shows the date-format message, and nothing reaches the
        // server yet.
        home.findViewById(R.id.save_button).performClick();
        assertEquals("Enter the date as yyyy-MM-dd", dialogMessage());
        ((EditText) home.findViewById(R.id.expected_date_input)).setText("2026-12-20");
        ((EditText) documents.getChildAt(1).findViewById(R.id.description_input)).setText("Cement 200 bags");
        // With a date and a description in the second row, the save reaches the server, and the
        // test waits until exactly one record exists.
        home.findViewById(R.id.save_button).performClick();
        await(() -> server.items("brareZa").size() == 1);
        assertEquals("Demand saved", dialogMessage());
        JsonObject stored = server.items("brareZa").get(0);
        assertEquals(siteId, stored.getAsJsonObject("project").get("id").getAsLong());
        // The description typed into row 1 comes back as the first entry of documentList.
        assertEquals("Cement 200 bags", stored.getAsJsonArray("documentList").get(0).getAsJsonObject().get("description").getAsString());

        nav().navigate(R.id.dest_project_demand_list);
        await(() -> list() != null && list().getChildCount() == 1);
        assertEquals("Lake View Tower", ((TextView) list().getChildAt(0).findViewById(R.id.project_name_text)).getText().toString());
        assertEquals("Expected by 2026-12-20", ((TextView) list().getChildAt(0).findViewById(R.id.expected_date_text)).getText().toString());
        // The expected date 2026-12-20 falls outside 2027-01-01..2027-01-31, so the list empties.
        // It falls inside 2026-12-01..2026-12-31, so the row returns.
        filter("2027-01-01", "2027-01-31");
        await(() -> list().getChildCount() == 0);
        filter("2026-12-01", "2026-12-31");
        await(() -> list().getChildCount() == 1);

        // Opening the row fills the form from the stored record. The wait ends once the date input
        // reads 2026-12-20.
        list().getChildAt(0).performClick();
        await(() -> home.findViewById(R.id.expected_date_input) != null
                && "2026-12-20".equals(((TextView) home.findViewById(R.id.expected_date_input)).getText().toString()));
        LinearLayout opened = home.findViewById(R.id.document_container);
        EditText boq = opened.getChildAt(1).findViewById(R.id.description_input);
        assertEquals("Cement 200 bags", boq.getText().toString());
        boq.setText("Cement 300 bags");
        home.findViewById(R.id.save_button).performClick();
        await(() -> server.items("brareZa").get(0).getAsJsonArray("documentList").get(0).getAsJsonObject()
                .get("description").getAsString().equals("Cement 300 bags"));
        // After the edit the count is still one, so saving an opened demand changes the stored
        // record rather than adding another.
        assertEquals(1, server.items("brareZa").size());
    }

    /**
     * Opens the filter dialog, idles the main looper so the dialog is shown, fills both dates and
     * applies them.
     */
    private void filter(String from, String to) {
        home.findViewById(R.id.filter_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's window root is reached through one of its own views, so both inputs and the
        // apply button can be found from it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.from_date_input).getRootView();
        ((EditText) dialog.findViewById(R.id.from_date_input)).setText(from);
        ((EditText) dialog.findViewById(R.id.to_date_input)).setText(to);
        dialog.findViewById(R.id.apply_button).performClick();
    }

    private NavController nav() {
        return Navigation.findNavController(home.findViewById(R.id.my_nav_host_fragment));
    }

    private RecyclerView list() {
        return home.findViewById(R.id.recycler_view);
    }

    /**
     * Scans only the menu rows currently laid out. It returns null when the recycler is absent or
     * no title matches.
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
     * Idles the main looper so a pending dialog is shown, then reads its message and closes it. If
     * no dialog has shown, getLatestDialog returns null and the call fails.
     */
    private static String dialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }
}
