/*
 * Walks a manager-like user through approving and rejecting engagements: it stores distributor,
 * customer and project engagements, adds a user whose role subscribes to the engagement module,
 * and signs in as that user. From the team tab it opens the engagement options, then each kind's
 * list, and decides rows either one at a time from a details dialog or all at once with
 * select-all. Results are checked on screen, by row counts shrinking, and in the server's stored
 * items, by their isApproved flag. The helpers find menu entries by title, build the list screen
 * from the started Intent and look up stored items by id.
 */
package com.dalveno.generic.ui.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A manager's pending engagements: listed by kind, decided from their details, or approved together. */
@RunWith(RobolectricTestRunner.class)
public class EngagementApprovalTest extends StandInTest {

    @Test
    public void pendingEngagementsAreApprovedFromTheirDetailsOrTogetherAndRejected() throws Exception {
        // This engagement carries every field the details dialog shows; the later ones carry only
        // their party, which is why the project one's dialog shows "-" throughout.
        long rahman = server.add("engagement", item("{'visitFor': 'DISTRIBUTOR', 'distributor': {'id': 1, 'name': 'Rahman Traders'},"
                + " 'user': {'userName': 'Rafi Ahmed'}, 'checkInTime': '2026-12-01T10:00:00',"
                + " 'visitInfo': {'visitType': {'name': 'Stock check'}, 'visitStatus': {'name': 'Order taken'}, 'note': 'Counted'}}"));
        long banani = server.add("engagement", item("{'visitFor': 'DISTRIBUTOR', 'distributor': {'id': 2, 'name': 'Banani Distribution'}}"));
        // A customer engagement, which must stay out of the two distributor rows.
        server.add("engagement", item("{'visitFor': 'CUSTOMER', 'customer': {'id': 1, 'customerName': 'Karim Store'}}"));
        long site = server.add("projectEngagement", item("{'visitFor': 'PROJECT', 'project': {'id': 4, 'name': 'Lake View Tower'}}"));
        // Takes the second stored user, drops its id, renames it and adds a subscribed ENGAGEMENT
        // module with no resources to its role, then stores it under the new username.
        JsonObject approver = server.items("user").get(1);
        approver.remove("id");
        approver.addProperty("username", "approver");
        approver.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(item("{'moduleNameEnum': 'ENGAGEMENT',"
                + " 'isSubscribed': true, 'resourceList': []}"));
        server.add("user", approver);
        HomeActivity home = openHome("approver", "manager123");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_team);
        // The team menu fills asynchronously, so the entry is polled for before it is tapped.
        await(() -> menuItem(home.findViewById(R.id.menu_recycler), "Engagement") != null);
        menuItem(home.findViewById(R.id.menu_recycler), "Engagement").performClick();
        EngagementOptionActivity options = Robolectric.buildActivity(EngagementOptionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // Only the two distributor engagements are listed, the first stored at position 0.
        ListView rows = openList(options, "Distributor engagements", 2);
        assertEquals("Rahman Traders", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());
        rows.performItemClick(null, 0, 0);
        // The details dialog puts each field on its own line, with "-" for the absent check-out,
        // and the status is still Pending.
        AlertDialog details = awaitDialog("User: Rafi Ahmed\nCheck in: 2026-12-01T10:00:00\nCheck out: -\nVisit type: Stock check\n"
                + "Visit status: Order taken\nNote: Counted\nStatus: Pending");
        // The positive button approves: a confirmation dialog follows, the stored isApproved
        // becomes true and the row leaves the list.
        details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog("Approve successful");
        assertTrue(engagement("engagement", rahman).get("isApproved").getAsBoolean());
        await(() -> rows.getAdapter().getCount() == 1);

        ((Activity) rows.getContext()).findViewById(R.id.cb_select_all).performClick();
        ((Activity) rows.getContext()).findViewById(R.id.btn_approve_selected).performClick();
        // Select-all followed by approve-selected decides the remaining row, emptying the list.
        await(() -> rows.getAdapter().getCount() == 0);
        assertTrue(engagement("engagement", banani).get("isApproved").getAsBoolean());

        ListView sites = openList(options, "Project engagements", 1);
        sites.performItemClick(null, 0, 0);
        // The project engagement has no details, so every field shows "-"; its negative button
        // rejects it, leaving isApproved false.
        awaitDialog("User: -\nCheck in: -\nCheck out: -\nVisit type: -\nVisit status: -\nNote: -\nStatus: Pending")
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitDialog("Reject successful");
        assertFalse(engagement("projectEngagement", site).get("isApproved").getAsBoolean());
    }

    /** Opens the list the option leads to and waits for its rows. */
    private ListView openList(EngagementOptionActivity options, String option, int count) throws InterruptedException {
        // Taps the option in the options grid and builds the list screen from the Intent it
        // started.
        menuItem(options.findViewById(R.id.recycler_view), option).performClick();
        EngagementListActivity list = Robolectric.buildActivity(EngagementListActivity.class,
                shadowOf(options).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_engagement);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        return rows;
    }

    private JsonObject engagement(String entity, long id) {
        // get() throws NoSuchElementException if no stored item has that id.
        return server.items(entity).stream().filter(item -> item.get("id").getAsLong() == id).findFirst().get();
    }

    /**
     * parseString reads leniently, so the single-quoted JSON used above parses.
     */
    private static JsonObject item(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static View menuItem(RecyclerView menu, String title) {
        // Returns null while the menu is absent or shows no entry of that title, which lets await
        // poll it.
        for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

}
