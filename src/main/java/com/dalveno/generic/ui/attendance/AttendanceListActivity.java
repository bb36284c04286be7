/*
 * Lists the people who report to the signed-in user and marks each one present or absent for
 * today. SubordinateListPresenter delivers the members through onResult, which replaces members,
 * draws every row at once with a placeholder status, then sends one count request per member
 * covering only today. Each reply stores that member's count in todaysCounts under the member's id
 * and redraws the whole list. members and todaysCounts are shared by the result handler, the row
 * builder and the click listener, and members keeps the order of the rows, so a tapped position
 * picks its member.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SubordinateListDto;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.AttendanceCountResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.SubordinateListPresenter;
import base.BaseActivity;
import mvp.ApiCallback;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Response;

/**
 * The team's attendance (team tab, pending menu): each member who reports to the user, and whether
 * the member checked in today as the server counts it (dashBoard/attendanceCount); a member opens
 * their attendance by month.
 */
public class AttendanceListActivity extends BaseActivity implements ResultListener {
    private ListView listView;
    /**
     * Kept in the order of the rows, so index i here is row i of the list.
     */
    private final List<SubordinateListDto> members = new ArrayList<>();
    /**
     * Keyed by member id; a member with no entry yet is shown with the placeholder rather than as
     * absent.
     */
    private final Map<Long, Integer> todaysCounts = new HashMap<>();

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.attendance_list_activity);
    }

    @Override
    protected void bindViews() {
        listView = findViewById(R.id.lv_attendance);
    }

    @Override
    protected void bindClickListeners() {
        // showRows adds one row per member in the same order, so the tapped position indexes
        // members directly.
        listView.setOnItemClickListener((parent, view, position, id) -> openReport(members.get(position)));
    }

    @Override
    protected void loadInitialData() {
        new SubordinateListPresenter(this, this).fetchSubordinates();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // A result whose data is not a List is ignored, and the rows shown stay as they are.
        if (!(result.getData() instanceof List)) return;
        members.clear();
        members.addAll((List<SubordinateListDto>) result.getData());
        // Drawn before any count comes back, so every member shows at once with the placeholder
        // status.
        showRows();
        // The same Calendar serves as first and last day; count takes the start of the first and
        // the end of the last, so the range is today alone.
        Calendar today = Calendar.getInstance();
        for (SubordinateListDto member : members) {
            AttendanceMonthlyReportActivity.count(this, member.getId(), today, today)
                    .enqueue(new ApiCallback<AttendanceCountResponse>(this) {
                        @Override
                        public void onSuccess(Response<AttendanceCountResponse> response) {
                            Integer count = AttendanceMonthlyReportActivity.countOf(response);
                            // A reply without a count leaves the member on the placeholder.
                            if (count == null) return;
                            todaysCounts.put(member.getId(), count);
                            // Each reply rebuilds the whole adapter, so with three members the
                            // list is drawn up to four times.
                            showRows();
                        }
                    });
        }
    }

    private void showRows() {
        List<String> rows = new ArrayList<>();
        for (SubordinateListDto member : members) {
            Integer count = todaysCounts.get(member.getId());
            // Two lines per row: name and code, then the status. A null count shows dummy_string,
            // 0 shows absent, and 1 or more shows present.
            rows.add(getString(R.string.attendance_user, member.getUserName(), member.getUserCode()) + "\n"
                    + getString(count == null ? R.string.dummy_string
                    : count > 0 ? R.string.attendance_present_today : R.string.attendance_absent_today));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void openReport(SubordinateListDto member) {
        // Only id, name, code and designation are copied; with no user role set, the report shows
        // the designation.
        UserDTO user = new UserDTO();
        user.setId(member.getId());
        user.setUserName(member.getUserName());
        user.setUserCode(member.getUserCode());
        user.setDesignation(member.getDesignation());
        startActivity(new Intent(this, AttendanceMonthlyReportActivity.class).putExtra("USER_DETAILS_KEY", user));
    }
}
