/*
 * Covers sample requisitions, which are stored under "mimeLix". The first test adds one for a site
 * and opens it. The second approves a pending distributor requisition from the team tab. The third
 * adds one from a distributor's screen and lists only that distributor's requisitions. Robolectric
 * does not run activities started by a click, so each step takes the next intent from the starting
 * activity's shadow and builds that activity with buildActivity(...).setup(). menuItem finds a
 * menu row by its title, and item parses lenient single-quoted JSON.
 */
package com.dalveno.generic.ui.requisition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.repository.SiteRepository;
import entity.Site;

/** Sample requisitions: one for a site is added, listed and opened; a pending one is approved from the team tab. */
@RunWith(RobolectricTestRunner.class)
public class RequisitionTest extends StandInTest {

    /**
     * Signs in a user who may create and view site requisitions, adds one from the site details
     * menu, then finds it in the list and opens its details dialog.
     */
    @Test
    public void aRequisitionForASiteIsAddedListedAndOpened() throws Exception {
        // The first seeded user becomes a template: its id is removed and a new username set
        // before it is added back with the project resources.
        JsonObject user = server.items("user").get(0);
        user.remove("id");
        user.addProperty("username", "sampler");
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(item("{'moduleNameEnum': 'PROJECT',"
                + " 'isSubscribed': true, 'resourceList': ["
                + "{'resourceEnum': 'CREATE_SAMPLE_REQUISITION_FOR_PROJECT', 'isSubscribed': true},"
                + "{'resourceEnum': 'VIEW_SAMPLE_REQUISITIONS_FOR_PROJECT', 'isSubscribed': true}]}"));
        server.add("user", user);
        HomeActivity home = openHome("sampler", "officer123");
        // A first sync is run and waited out before the site is created.
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class,
                new Intent(app(), SyncActivity.class).putExtra("IS_FIRST_SYNC", true)).setup().get();
        await(sync::isFinishing);
        Site site = new Site();
        site.setSiteName("Lake View Tower");
        // Unlike the demand flow, this site is left unapproved.
        long siteId = SiteRepository.getInstance(((DalveNoApplication) app()).getDatabase()).saveSite(site);
        Bundle arguments = new Bundle();
        arguments.putLong("site_id", siteId);
        Navigation.findNavController(home.findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_site_details, arguments);
        await(() -> menuItem(home.findViewById(R.id.menu_recycler), "Add sample requisition") != null);

        menuItem(home.findViewById(R.id.menu_recycler), "Add sample requisition").performClick();
        // getNextStartedActivity hands over the intent the menu click produced, so the add screen
        // is built with whatever extras the click put on it.
        MimeLixAddActivity add = Robolectric.buildActivity(MimeLixAddActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout items = add.findViewById(R.id.item_container);
        await(() -> items.getChildCount() == 2);
        // The header names the site the requisition is for.
        assertEquals("For Lake View Tower", ((TextView) add.findViewById(R.id.tv_for)).getText().toString());
        // Submitting with every quantity empty is refused with this message, and the dialog is
        // dismissed so the next one can be awaited.
        add.findViewById(R.id.btn_submit).performClick();
        awaitDialog("Enter a quantity for at least one product line").dismiss();
        ((EditText) items.getChildAt(1).findViewById(R.id.et_quantity)).setText("12");
        ((EditText) add.findViewById(R.id.et_note)).setText("For the show flat");
        // A quantity of 12 in the second product row and a note are filled in. The wait ends once
        // the server holds one record.
        add.findViewById(R.id.btn_submit).performClick();
        await(() -> server.items("mimeLix").size() == 1);
        // Confirming the success dialog closes the add screen.
        awaitDialog("Submit successful").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(add::isFinishing);
        JsonObject stored = server.items("mimeLix").get(0);
        assertEquals(siteId, stored.getAsJsonObject("project").get("id").getAsLong());
        // The record is marked for a project, and the quantity from row 1 is the first entry of
        // itemList.
        assertTrue(stored.get("forProject").getAsBoolean());
        assertEquals(12, stored.getAsJsonArray("itemList").get(0).getAsJsonObject().get("quantity").getAsInt());

        menuItem(home.findViewById(R.id.menu_recycler), "Sample requisitions").performClick();
        MimeLixListActivity list = Robolectric.buildActivity(MimeLixListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_requisition);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The expected row text uses the date the app stored, read back from the record rather
        // than computed here.
        String today = stored.get("date").getAsString();
        // Each list row is one string: site name, a line break, then the date and the status.
        assertEquals("Lake View Tower\n" + today + ", Pending", rows.getAdapter().getItem(0));
        // performItemClick with a null view still calls the list's item click listener for
        // position 0, which opens the details dialog.
        rows.performItemClick(null, 0, 0);
        awaitDialog("Date: " + today + "\nCans: 12\nNote: For the show flat\nStatus: Pending");
    }

    /**
     * Two pending requisitions are seeded, one for a distributor and one for a project. The
     * distributor list must show only the first, and approving it empties the list.
     */
    @Test
    public void aPendingDistributorRequisitionIsApprovedFromTheTeamTab() throws Exception {
        // The id server.add returns is kept so the approved record can be found again later.
        long pending = server.add("mimeLix", item("{'distributor': {'id': 1, 'name': 'Rahman Traders'}, 'forDistributor': true,"
                + " 'forCustomer': false, 'forProject': false, 'date': '2026-12-01',"
                + " 'itemList': [{'productLine': {'id': 1, 'name': 'Bottles'}, 'quantity': 5}]}"));
        server.add("mimeLix", item("{'project': {'id': 4, 'name': 'Lake View Tower'}, 'forDistributor': false,"
                + " 'forCustomer': false, 'forProject': true, 'date': '2026-12-01'}"));
        // The second seeded user is the template here. The SAMPLE_REQUISITION module is added with
        // an empty resource list.
        JsonObject approver = server.items("user").get(1);
        approver.remove("id");
        approver.addProperty("username", "approver");
        approver.getAsJsonObject("userRole").getAsJsonArray("moduleList").add(item("{'moduleNameEnum': 'SAMPLE_REQUISITION',"
                + " 'isSubscribed': true, 'resourceList': []}"));
        server.add("user", approver);
        HomeActivity home = openHome("approver", "manager123");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_team);
        // The bottom navigation is switched to the team tab first, and the wait covers that tab's
        // menu being built.
        await(() -> menuItem(home.findViewById(R.id.menu_recycler), "Sample Requisition") != null);
        menuItem(home.findViewById(R.id.menu_recycler), "Sample Requisition").performClick();
        RequisitionOptionActivity options = Robolectric.buildActivity(RequisitionOptionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // The list is started from the options activity, so its intent is taken from that
        // activity's shadow rather than from home.
        menuItem(options.findViewById(R.id.recycler_view), "Distributor requisitions").performClick();
        MimeLixListActivity list = Robolectric.buildActivity(MimeLixListActivity.class,
                shadowOf(options).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_requisition);
        // Only one row shows, so the project requisition seeded above is left out of the
        // distributor list.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        // A missing note shows as "-". The positive button on the details dialog approves the
        // requisition.
        awaitDialog("Date: 2026-12-01\nBottles: 5\nNote: -\nStatus: Pending").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog("Approve successful");
        // findFirst().get() throws if the kept id is not among the records, so the test fails
        // there as well.
        assertTrue(server.items("mimeLix").stream().filter(item -> item.get("id").getAsLong() == pending)
                .findFirst().get().get("isApproved").getAsBoolean());
        // An approved requisition drops out of this list, leaving it empty and showing the
        // empty-state text.
        await(() -> rows.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * The first seeded distributor is opened after a sync, and a requisition added from its menu.
     * A second distributor's record is then seeded, and only the first distributor's row is
     * listed.
     */
    @Test
    public void aDistributorsRequisitionTakesTheDistributorPathAndIsListedForIt() throws Exception {
        openHome("manager", "manager123");
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class,
                new Intent(app(), SyncActivity.class).putExtra("IS_FIRST_SYNC", true)).setup().get();
        await(sync::isFinishing);
        // The distributor is read from the server's data with Gson and handed to the details
        // screen under DISTRIBUTOR_DETAILS_KEY.
        DistributorDTO rahman = new Gson().fromJson(server.items("distributor").get(0), DistributorDTO.class);
        DistributorDetailsActivity details = Robolectric.buildActivity(DistributorDetailsActivity.class,
                new Intent(app(), DistributorDetailsActivity.class).putExtra("DISTRIBUTOR_DETAILS_KEY", rahman)).setup().get();
        RecyclerView menu = details.findViewById(R.id.recycler_view);
        // The requisition rows sit at the end of the menu. Scrolling there lets them be laid out,
        // since menuItem only sees laid-out children.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        await(() -> menuItem(menu, "Sample requisitions") != null);

        menuItem(menu, "Add sample requisition").performClick();
        MimeLixAddActivity add = Robolectric.buildActivity(MimeLixAddActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        LinearLayout items = add.findViewById(R.id.item_container);
        await(() -> items.getChildCount() == 2);
        ((EditText) items.getChildAt(0).findViewById(R.id.et_quantity)).setText("3");
        // A quantity of 3 is typed into the first product row before submitting.
        add.findViewById(R.id.btn_submit).performClick();
        await(() -> server.items("mimeLix").size() == 1);
        JsonObject stored = server.items("mimeLix").get(0);
        assertEquals((long) rahman.getId(), stored.getAsJsonObject("distributor").get("id").getAsLong());
        // Started from a distributor, the record is marked for the distributor and not for a
        // project.
        assertTrue(stored.get("forDistributor").getAsBoolean() && !stored.get("forProject").getAsBoolean());
        // This record for a different distributor is added after the submit, so the list below
        // must filter by distributor to show a single row.
        server.add("mimeLix", item("{'distributor': {'id': 2, 'name': 'Banani Distribution'}, 'forDistributor': true,"
                + " 'forCustomer': false, 'forProject': false, 'date': '2026-12-01'}"));

        menuItem(menu, "Sample requisitions").performClick();
        MimeLixListActivity list = Robolectric.buildActivity(MimeLixListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_requisition);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Only the start of the row, the distributor's name and a line break, is checked.
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith(rahman.getName() + "\n"));
    }

    /**
     * Parses single-quoted JSON, which parseString accepts because it parses leniently.
     */
    private static JsonObject item(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Same title scan as in the other tests, taking the recycler as a parameter. A null recycler
     * or no match gives null.
     */
    private static View menuItem(RecyclerView menu, String title) {
        for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

}
