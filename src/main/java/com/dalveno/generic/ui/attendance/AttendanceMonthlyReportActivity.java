package com.dalveno.generic.ui.attendance;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.AttendanceCountResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.api.DashboardApi;
import app.common.ApiClients;
import base.BaseActivity;
import mvp.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;
import util.DateUtils;
import util.DialogUtils;

/**
 * A user's attendance by month (USER_DETAILS_KEY: the signed-in user from the report menu, or a team
 * member from the team's attendance list): who it is, and how often the user checked in during the
 * month shown, as the server counts it (dashBoard/attendanceCount); the buttons step through the
 * months.
 */
public class AttendanceMonthlyReportActivity extends BaseActivity {
    private UserDTO user;
    private final Calendar month = Calendar.getInstance();
    private TextView monthText;
    private TextView countText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.attendance_monthly_report_activity);
    }

    @Override
    protected void readExtras() {
        Bundle bundle = getIntent().getExtras();
        user = bundle == null ? null : (UserDTO) bundle.getSerializable("USER_DETAILS_KEY");
        if (user == null) user = new UserDTO();
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    protected void bindViews() {
        monthText = findViewById(R.id.tv_month);
        countText = findViewById(R.id.tv_attendance_count);
        ((TextView) findViewById(R.id.tv_user_name)).setText(getString(R.string.attendance_user,
                user.getUserName(), user.getUserCode()));
        ((TextView) findViewById(R.id.tv_user_designation)).setText(DialogUtils.displayText(this,
                user.getUserRole() == null || user.getUserRole().getUserRoleName() == null ? user.getDesignation()
                        : user.getUserRole().getUserRoleName()));
    }

    @Override
    protected void bindClickListeners() {
        findViewById(R.id.btn_previous_month).setOnClickListener(view -> showMonth(-1));
        findViewById(R.id.btn_next_month).setOnClickListener(view -> showMonth(1));
    }

    @Override
    protected void loadInitialData() {
        showMonth(0);
    }

    private void showMonth(int step) {
        month.add(Calendar.MONTH, step);
        monthText.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month.getTime()));
        countText.setText(null);
        Calendar last = (Calendar) month.clone();
        last.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar shown = (Calendar) month.clone();
        count(this, user.getId(), month, last).enqueue(new ApiCallback<AttendanceCountResponse>(this) {
            @Override
            public void onSuccess(Response<AttendanceCountResponse> response) {
                Integer count = countOf(response);
                if (count != null && DateUtils.isSameDay(shown, month)) {
                    countText.setText(getString(R.string.attendance_count, count));
                }
            }
        });
    }

    /** The request for how often the user checked in from the first day to the last, whole days. */
    static Call<AttendanceCountResponse> count(Context context, Long userId, Calendar first, Calendar last) {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setUserId(userId);
        criteria.setFromDate(DateUtils.format(DateUtils.startOf(first)));
        criteria.setToDate(DateUtils.format(DateUtils.endOf(last)));
        return ApiClients.createFmcgService(context).create(DashboardApi.class).attendanceCount(criteria);
    }

    /** The count the reply holds, or null when it holds none. */
    static Integer countOf(Response<AttendanceCountResponse> response) {
        AttendanceCountResponse body = response.body();
        return body == null || body.getData() == null ? null : body.getData().getCount();
    }
}
