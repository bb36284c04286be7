/*
 * Tests the attendance screens reached from HomeActivity's bottom tabs, signed in as the manager.
 * checkIn seeds approved attendance records on the test server by user id, day and type. open
 * switches the tab, clicks the menu's Attendance entry and builds the activity that was started.
 * The monthly report counts only one user's IN records in the shown month, and the team list tells
 * which members have an IN record today.
 */
package com.dalveno.generic.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The attendance reports: a user's check-ins by month (report tab) and the team's today (team tab). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceReportTest extends StandInTest {
    /**
     * Read once; every check-in day and month in these tests is relative to it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void theReportMenusAttendanceCountsTheUsersCheckInsOfEachMonth() throws Exception {
        // User 2 gets two IN records this month, one OUT today and one IN last month, while user
        // 1's IN is another user's; so this month counts 2 and the previous month 1.
        checkIn(2, TODAY, "IN");
        checkIn(2, TODAY.withDayOfMonth(1), "IN");
        checkIn(2, TODAY, "OUT");
        checkIn(1, TODAY, "IN");
        checkIn(2, TODAY.withDayOfMonth(1).minusMonths(1), "IN");
        HomeActivity home = openHome("manager", "manager123");
        AttendanceMonthlyReportActivity report = (AttendanceMonthlyReportActivity) open(home, R.id.dest_report,
                AttendanceMonthlyReportActivity.class);

        // Opened from the report tab, the report shows the signed-in user.
        assertEquals("Nadia Karim (AM-001)", text(report, R.id.tv_user_name));
        assertEquals("Area Manager", text(report, R.id.tv_user_designation));
        // The count arrives after loading, so the test waits for its text.
        await(() -> "Check-ins: 2".equals(text(report, R.id.tv_attendance_count)));
        report.findViewById(R.id.btn_previous_month).performClick();
        await(() -> "Check-ins: 1".equals(text(report, R.id.tv_attendance_count)));
    }

    @Test
    public void theTeamsAttendanceShowsWhoCheckedInTodayAndOpensAMembersMonth() throws Exception {
        // A second subordinate of user 2 with no check-in, so the team list gets one checked-in
        // row and one not checked in.
        server.add("user", JsonParser.parseString("{userName: 'Karim Uddin', userCode: 'SO-002', parentUserId: 2}")
                .getAsJsonObject());
        checkIn(1, TODAY, "IN");
        HomeActivity home = openHome("manager", "manager123");
        AttendanceListActivity team = (AttendanceListActivity) open(home, R.id.dest_team, AttendanceListActivity.class);
        ListView rows = team.findViewById(R.id.lv_attendance);
        // The list loads asynchronously, so the wait covers both the row count and the second
        // row's text.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2
                && "Karim Uddin (SO-002)\nNot checked in today".equals(rows.getAdapter().getItem(1)));
        assertEquals("Rafi Ahmed (SO-001)\nChecked in today", rows.getAdapter().getItem(0));

        // Clicking the first row opens that member's monthly report, where the single IN of today
        // gives a count of 1.
        rows.performItemClick(null, 0, 0);
        AttendanceMonthlyReportActivity report = Robolectric.buildActivity(AttendanceMonthlyReportActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        assertEquals("Rafi Ahmed (SO-001)", text(report, R.id.tv_user_name));
        await(() -> "Check-ins: 1".equals(text(report, R.id.tv_attendance_count)));
    }

    private void checkIn(long userId, LocalDate day, String type) {
        // Each record is created at 09:00 of the given day and marked approved.
        server.add("attendance", JsonParser.parseString("{userId: " + userId + ", createdAt: '" + day
                + "T09:00:00', attendanceType: '" + type + "', isApproved: true}").getAsJsonObject());
    }

    /** Opens the tab and its menu's attendance entry. */
    private Activity open(HomeActivity home, int tab, Class<? extends Activity> screen) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        // Every entry titled Attendance is clicked; the first activity started is then checked
        // against the expected screen.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Attendance".equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

}
