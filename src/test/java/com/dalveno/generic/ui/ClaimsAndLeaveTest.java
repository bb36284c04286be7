/*
 * Exercises the claim and leave screens with two seeded users: a claimer whose parentUserId points
 * to an approver. Each test signs in as the claimer through openHome, reaches a screen through
 * dashboardMenu and fills its form. It then signs in as the approver and reaches the matching list
 * through teamMenu to approve, forward or reject. Results are checked both on screen and in
 * server.items. The helpers share the home field, so menus are clicked on whichever HomeActivity
 * openHome returned last. dialogMessage and shown scan ShadowDialog's shown dialogs, because
 * progress dialogs and notices can be stacked over the alert of interest.
 */
package com.dalveno.generic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimAddActivity;
import com.dalveno.generic.ui.expenseClaim.ExpenseClaimMonthlyActivity;
import com.dalveno.generic.ui.leave.LeaveAddActivity;
import com.dalveno.generic.ui.leave.LeaveListActivity;
import com.dalveno.generic.ui.taDa.TaDaClaimAddActivity;
import com.dalveno.generic.ui.taDa.TaDaListActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import util.DateUtils;

/**
 * Expense claims, daily TA/DA, tour allowance claims and leave: a field officer adds one of each
 * and sees it listed; the officer's manager approves it from the team's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsAndLeaveTest extends StandInTest {
    /**
     * Formatted once through DateUtils; rows of claims created today start with this text.
     */
    private final String today = DateUtils.formatDate(Calendar.getInstance());
    /**
     * Set before each test; seeded records and the stored claim's user id are checked against it.
     */
    private long claimerId;
    private HomeActivity home;

    @Before
    public void seedAnOfficerAndTheirManager() {
        // The approver is added first with no parent, so user() marks it as having subordinates;
        // its returned id becomes the claimer's parentUserId.
        long approverId = server.add("user", user("approver", "Nadia Approver", null));
        claimerId = server.add("user", user("claimer", "Rafi Claimer", approverId));
    }

    @Test
    public void anExpenseClaimIsAddedListedAndBulkApproved() throws Exception {
        // an approved claim of another day: neither the day's list nor the pending one shows it
        long earlier = server.add("expenseClaim", JsonParser.parseString("{'date': '2020-01-01', 'amount': 99,"
                + " 'isApproved': true, 'user': {'id': " + claimerId + "}}").getAsJsonObject());
        // The seeded claim sits at index 0 of server.items, so the new claim is expected at index
        // 1 with id earlier + 1.
        home = openHome("claimer", "officer123");
        ExpenseClaimMonthlyActivity list = open(dashboardMenu("Expense claims"), ExpenseClaimMonthlyActivity.class).get();
        ListView rows = list.findViewById(R.id.list_view);
        // The list's adapter is set only once its load returns, so the test waits for it before
        // pressing add.
        await(() -> rows.getAdapter() != null);

        list.findViewById(R.id.add_button).performClick();
        ExpenseClaimAddActivity form = open(shadowOf(list).getNextStartedActivity(), ExpenseClaimAddActivity.class).get();
        Spinner subTypes = form.findViewById(R.id.sub_type_spinner);
        // The form fills its spinners from loaded data; both the sub-type and purpose adapters
        // must exist before submitting means anything.
        await(() -> subTypes.getAdapter() != null && ((Spinner) form.findViewById(R.id.purpose_spinner)).getAdapter() != null);
        assertEquals("Travel", ((Spinner) form.findViewById(R.id.type_spinner)).getSelectedItem().toString());
        // Travel, the type selected by default, offers two sub-types; index 1 is chosen further
        // down.
        assertEquals(2, subTypes.getAdapter().getCount());
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter the amount", dialogMessage());
        // Reset clears the earlier alert, so the next dialogMessage can only read the alert from
        // the second submit.
        ShadowDialog.reset();
        ((TextView) form.findViewById(R.id.amount_input)).setText(".");
        // A lone "." is not a usable amount, so it gets the same refusal as an empty field.
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter the amount", dialogMessage());

        // Index 1 is the sub-type stored as the rickshaw fare, and the purpose spinner stays on
        // its default, the market visit, as the checks on the stored claim show.
        subTypes.setSelection(1);
        ((TextView) form.findViewById(R.id.amount_input)).setText("120");
        ((TextView) form.findViewById(R.id.description_input)).setText("To the market");
        form.findViewById(R.id.submit_button).performClick();
        // The form finishes only after a valid submit, so waiting for isFinishing also waits for
        // the claim to be stored.
        await(form::isFinishing);
        JsonObject stored = server.items("expenseClaim").get(1);
        assertEquals(earlier + 1, stored.get("id").getAsLong());
        assertEquals("Rickshaw fare", stored.getAsJsonObject("expenseSubType").get("name").getAsString());
        assertEquals("Market visit", stored.getAsJsonObject("expensePurpose").get("name").getAsString());
        assertEquals(claimerId, stored.getAsJsonObject("user").get("id").getAsLong());

        // show_button loads the list again; a count of 1 means only the new claim is listed.
        list.findViewById(R.id.show_button).performClick();
        await(() -> rows.getAdapter().getCount() == 1);
        // Row format: date, type / sub-type, amount, then the status on a second line.
        assertEquals(today + ": Travel / Rickshaw fare, 120\nPending", rows.getAdapter().getItem(0));
        shadowOf(rows).performItemClick(0);
        // Clicking a row opens an alert with the claim's details, among them the description typed
        // above.
        await(() -> dialogMessage() != null && dialogMessage().contains("Description: To the market"));

        // home is replaced, so teamMenu below works on the approver's dashboard.
        home = openHome("approver", "officer123");
        ExpenseClaimMonthlyActivity pending = open(teamMenu("Expense claims"), ExpenseClaimMonthlyActivity.class).get();
        ListView pendingRows = pending.findViewById(R.id.list_view);
        await(() -> pendingRows.getAdapter() != null && pendingRows.getAdapter().getCount() == 1);
        // In the approver's pending list, the second line carries the claimer's name instead of
        // the status.
        assertEquals(today + ": Travel / Rickshaw fare, 120\nRafi Claimer", pendingRows.getAdapter().getItem(0));
        pending.findViewById(R.id.approve_button).performClick();
        // Approving with nothing selected only shows a toast; the row click that follows selects
        // the claim for the bulk approve.
        assertEquals("Select the claims first", ShadowToast.getTextOfLatestToast());
        shadowOf(pendingRows).performItemClick(0);
        pending.findViewById(R.id.approve_button).performClick();
        // An approved claim leaves the pending list, hence the wait for an empty list before
        // reading the stored flag.
        await(() -> pendingRows.getAdapter().getCount() == 0);
        assertTrue(server.items("expenseClaim").get(1).get("isApproved").getAsBoolean());
    }

    @Test
    public void aTaDaClaimIsAddedListedAndApproved() throws Exception {
        home = openHome("claimer", "officer123");
        TaDaListActivity list = open(dashboardMenu("TA/DA"), TaDaListActivity.class).get();
        list.findViewById(R.id.add_button).performClick();
        TaDaClaimAddActivity form = open(shadowOf(list).getNextStartedActivity(), TaDaClaimAddActivity.class).get();
        Spinner shifts = form.findViewById(R.id.shift_spinner);
        // The shift adapter is set once the shifts have loaded.
        await(() -> shifts.getAdapter() != null);
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter the amount", dialogMessage());

        // Index 1 is the shift stored as Evening, as the check on the stored claim confirms.
        shifts.setSelection(1);
        ((TextView) form.findViewById(R.id.amount_input)).setText("300");
        form.findViewById(R.id.submit_button).performClick();
        await(form::isFinishing);
        assertEquals("Evening", server.items("dailyTaDaClaim").get(0).getAsJsonObject("shift").get("name").getAsString());

        // The list is opened afresh, so its load includes the claim just added.
        ActivityController<TaDaListActivity> again = open(dashboardMenu("TA/DA"), TaDaListActivity.class);
        ListView rows = again.get().findViewById(R.id.list_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // TA/DA row format: date, shift, then amount, with the status on the second line.
        assertEquals(today + ", Evening: 300\nPending", rows.getAdapter().getItem(0));

        home = openHome("approver", "officer123");
        TaDaListActivity pending = open(teamMenu("TA/DA"), TaDaListActivity.class).get();
        ListView pendingRows = pending.findViewById(R.id.list_view);
        await(() -> pendingRows.getAdapter() != null && pendingRows.getAdapter().getCount() == 1);
        assertEquals(today + ", Evening: 300\nRafi Claimer", pendingRows.getAdapter().getItem(0));
        // A row click opens an AlertDialog whose positive button approves; decideTaDa uses the
        // neutral button to forward and the negative one to reject.
        shadowOf(pendingRows).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // shown matches the confirmation even if a later alert, such as the empty list's notice,
        // is stacked on top of it.
        await(() -> shown("The TA/DA claim was approved"));
        assertTrue(server.items("dailyTaDaClaim").get(0).get("isApproved").getAsBoolean());
    }

    @Test
    public void aForwardedTaDaClaimStaysPendingAndARejectedOneLeavesTheList() throws Exception {
        // A pending claim of today for the claimer, with no isApproved field and with the userName
        // the approver's row shows.
        server.add("dailyTaDaClaim", JsonParser.parseString("{'date': '" + today + "', 'amount': 50,"
                + " 'user': {'id': " + claimerId + ", 'userName': 'Rafi Claimer'}}").getAsJsonObject());
        home = openHome("approver", "officer123");
        TaDaListActivity pending = open(teamMenu("TA/DA"), TaDaListActivity.class).get();
        ListView rows = pending.findViewById(R.id.list_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        // Forwarding sets forwarded but leaves isApproved absent, so the claim stays listed with a
        // count of 1.
        decideTaDa(rows, DialogInterface.BUTTON_NEUTRAL, "The TA/DA claim was forwarded");
        JsonObject claim = server.items("dailyTaDaClaim").get(0);
        assertTrue(claim.get("forwarded").getAsBoolean());
        assertFalse(claim.has("isApproved"));
        assertEquals(1, rows.getAdapter().getCount());

        // Rejecting stores isApproved false, and the claim then leaves the pending list.
        decideTaDa(rows, DialogInterface.BUTTON_NEGATIVE, "The TA/DA claim was rejected");
        assertFalse(server.items("dailyTaDaClaim").get(0).get("isApproved").getAsBoolean());
        await(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void aTourAllowanceClaimIsAddedListedAndApproved() throws Exception {
        home = openHome("claimer", "officer123");
        // The tour allowance screen opens inside HomeActivity rather than as its own activity, so
        // the returned intent is ignored and views are looked up on home.
        dashboardMenu("Tour allowance claims");
        home.findViewById(R.id.add_button).performClick();
        // Idling lets the form open before its spinner is awaited.
        idle();
        await(() -> ((Spinner) home.findViewById(R.id.tour_type_spinner)).getAdapter() != null);
        home.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter the amount", dialogMessage());
        ((TextView) home.findViewById(R.id.amount_input)).setText("1500");
        home.findViewById(R.id.submit_button).performClick();
        // recycler_view is null until the list is shown again after the submit, so the check tests
        // for null first.
        await(() -> home.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildCount() == 1);
        View row = ((RecyclerView) home.findViewById(R.id.recycler_view)).getChildAt(0);
        // Start and end dates both default to today, so the row reads today to today.
        assertEquals("Market tour, " + today + " to " + today + ": 1500", text(row, R.id.tour_text));
        assertEquals("Status: Pending", text(row, R.id.status_text));
        // The claimer's own row keeps the approval bar hidden; the approver's team rows carry the
        // approve button.
        assertEquals(View.GONE, row.findViewById(R.id.approval_bar).getVisibility());

        home = openHome("approver", "officer123");
        dashboardMenu("Tour allowance claims");
        home.findViewById(R.id.filter_button).performClick();
        idle();
        // The filter dialog is the first child fragment of the fragment currently shown by
        // navigation.
        DialogFragment filter = (DialogFragment) currentFragment().getChildFragmentManager().getFragments().get(0);
        ((TextView) filter.requireView().findViewById(R.id.from_date_input)).setText(today);
        filter.requireView().findViewById(R.id.team_check).performClick();
        filter.requireView().findViewById(R.id.pending_check).performClick();
        filter.requireView().findViewById(R.id.apply_button).performClick();
        RecyclerView team = home.findViewById(R.id.recycler_view);
        await(() -> team.getChildCount() == 1 && "Rafi Claimer".equals(text(team.getChildAt(0), R.id.user_text)));
        team.getChildAt(0).findViewById(R.id.approve_button).performClick();
        // An approved claim no longer passes the pending filter, so the list empties.
        await(() -> team.getChildCount() == 0);
        assertTrue(server.items("tourAllowanceClaim").get(0).get("isApproved").getAsBoolean());
    }

    @Test
    public void aLeaveIsRequestedListedAndApproved() throws Exception {
        home = openHome("claimer", "officer123");
        LeaveListActivity list = open(dashboardMenu("Leave"), LeaveListActivity.class).get();
        list.findViewById(R.id.add_button).performClick();
        LeaveAddActivity form = open(shadowOf(list).getNextStartedActivity(), LeaveAddActivity.class).get();
        Spinner types = form.findViewById(R.id.type_spinner);
        await(() -> types.getAdapter() != null);
        // Index 1 is the type the list later shows as sick leave.
        types.setSelection(1);
        ((TextView) form.findViewById(R.id.from_date_input)).setText("2026-03-10");
        ((TextView) form.findViewById(R.id.to_date_input)).setText("2026-03-09");
        // A to date of 2026-03-09, before the from date of 2026-03-10, is refused with an alert,
        // and nothing reaches the server.
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("The last day of the leave is before its first day", dialogMessage());
        assertTrue(server.items("userLeave").isEmpty());

        ((TextView) form.findViewById(R.id.to_date_input)).setText("2026-03-10");
        // With from and to both 2026-03-10, the request is accepted and the form finishes.
        form.findViewById(R.id.submit_button).performClick();
        await(form::isFinishing);

        ActivityController<LeaveListActivity> again = open(dashboardMenu("Leave"), LeaveListActivity.class);
        ListView rows = again.get().findViewById(R.id.list_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The row view is built from the adapter so its text fields can be read directly.
        View row = rows.getAdapter().getView(0, null, rows);
        // A leave of a single day is shown as "On" followed by that date.
        assertEquals("On 2026-03-10", text(row, R.id.tv_date));
        assertEquals("Leave type: Sick leave", text(row, R.id.tv_leave_type));
        assertEquals("Status: PENDING", text(row, R.id.tv_status));

        home = openHome("approver", "officer123");
        LeaveListActivity team = open(teamMenu("Leave"), LeaveListActivity.class).get();
        ListView teamRows = team.findViewById(R.id.list_view);
        await(() -> teamRows.getAdapter() != null && teamRows.getAdapter().getCount() == 1);
        // In the team view the add button is hidden, since it lists the members' leaves.
        assertEquals(View.GONE, team.findViewById(R.id.add_button).getVisibility());
        shadowOf(teamRows).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row is built again on each check, so the status is read from the adapter's latest
        // data.
        await(() -> "Status: APPROVED".equals(text(teamRows.getAdapter().getView(0, null, teamRows), R.id.tv_status)));
        assertEquals("APPROVED", server.items("userLeave").get(0).get("status").getAsString());
    }

    /**
     * Clicks the only row, presses the given dialog button and waits for the message. It then
     * dismisses every shown dialog, so a later shown() check cannot match an alert left open.
     */
    private void decideTaDa(ListView rows, int button, String message) throws InterruptedException {
        shadowOf(rows).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        await(() -> shown(message));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
    }

    /** Clicks the dashboard's menu entry; gives the screen it starts, if it starts one. */
    private Intent dashboardMenu(String title) {
        // customer_recycler holds the dashboard's menu entries.
        return clickMenu(home.findViewById(R.id.customer_recycler), title);
    }

    /** Clicks the entry of the team tab's pending menu and gives the screen it starts. */
    private Intent teamMenu(String title) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_team);
        // Idling lets the team tab's fragment be created before its menu_recycler is looked up.
        idle();
        return clickMenu(home.findViewById(R.id.menu_recycler), title);
    }

    private Intent clickMenu(RecyclerView menu, String title) {
        // Only the RecyclerView's current child views are searched, matched by their title text.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(text(menu.getChildAt(i), R.id.tv_menu_title))) {
                menu.getChildAt(i).performClick();
                idle();
                // Gives null when the entry starts no activity, as the tour allowance entry shows.
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    private static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> screen) {
        // Fails early if the menu opened a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private Fragment currentFragment() {
        // The nav host's child fragment manager holds the fragment that navigation currently
        // shows.
        return home.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Whether an open alert shows the message (the empty list's notice may have come after it). */
    private static boolean shown(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            // isShowing is checked because dismissed dialogs stay in ShadowDialog's list.
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) return true;
        }
        return false;
    }

    /** The message of the alert shown last that is still open (a progress dialog may have come after it). */
    private static String dialogMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog backward and stops at the first open AlertDialog; if that
        // dialog has no message view, null is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                TextView message = shown.get(i).findViewById(android.R.id.message);
                return message == null ? null : message.getText().toString();
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field officer (copied from the seeded one) who may claim, request leave and see the team's. */
    private JsonObject user(String username, String name, Long parentUserId) {
        // Starts from the first stored user; its id is removed so server.add assigns a new one.
        JsonObject user = server.items("user").get(0);
        user.remove("id");
        user.addProperty("username", username);
        user.addProperty("userName", name);
        // A user without a parent is the approver and gets hasSubordinates true; a claimer gets
        // false, plus the parentUserId linking it to its approver.
        user.addProperty("hasSubordinates", parentUserId == null);
        if (parentUserId != null) user.addProperty("parentUserId", parentUserId);
        else user.remove("parentUserId");
        // Adds subscribed claim, TA/DA and leave modules with their view and request resources to
        // the role, so these menu entries appear.
        user.getAsJsonObject("userRole").getAsJsonArray("moduleList").addAll(JsonParser.parseString("["
                + "{'moduleNameEnum': 'EXPENSE_CLAIM', 'isSubscribed': true, 'resourceList': ["
                + "{'resourceEnum': 'VIEW_EXPENSE_CLAIM', 'isSubscribed': true}]},"
                + "{'moduleNameEnum': 'DAILY_TA_DA', 'isSubscribed': true, 'resourceList': ["
                + "{'resourceEnum': 'VIEW_DAILY_TA_DA_CLAIM', 'isSubscribed': true},"
                + "{'resourceEnum': 'VIEW_TOUR_ALLOWANCE_CLAIMS', 'isSubscribed': true}]},"
                + "{'moduleNameEnum': 'LEAVE', 'isSubscribed': true, 'resourceList': ["
                + "{'resourceEnum': 'VIEW_LEAVE', 'isSubscribed': true},"
                + "{'resourceEnum': 'REQUEST_LEAVE', 'isSubscribed': true}]}]").getAsJsonArray());
        return user;
    }
}
