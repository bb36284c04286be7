/*
 * Builds a leave request from a form and sends it. onCreate fills both date fields with today and
 * loads the active leave types into the spinner. submit checks the dates and hands a PENDING
 * UserLeaveDTO to LeaveAddPresenter, and onResult closes the screen once that presenter reports a
 * BaseAddResponse. The presenter is cancelled when the activity is destroyed.
 */
package com.dalveno.generic.ui.leave;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.LeaveTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.LeaveTypeListResponse;

import java.util.Calendar;

import app.api.LeaveTypeApi;
import app.common.ApiClients;
import app.common.UserPrefs;
import app.leave.LeaveAddPresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.ResponseCallback;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/** The leave request: type, first and last day, reason. */
public class LeaveAddActivity extends AppCompatActivity implements ResultListener {
    private LeaveAddPresenter addPresenter;
    private Spinner typeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_add_activity);
        typeSpinner = findViewById(R.id.type_spinner);
        // Both dates start as today in DateUtils' format, so a form the user leaves untouched asks
        // for a leave from today to today.
        String today = DateUtils.formatDate(Calendar.getInstance());
        ((EditText) findViewById(R.id.from_date_input)).setText(today);
        ((EditText) findViewById(R.id.to_date_input)).setText(today);
        findViewById(R.id.submit_button).setOnClickListener(v -> submit());
        addPresenter = new LeaveAddPresenter(this, this);
        // The criteria ask the server only for leave types flagged active.
        SearchCriteriaDTO active = new SearchCriteriaDTO();
        active.setActive(true);
        ApiClients.createFmcgService(this).create(LeaveTypeApi.class).list(active)
                .enqueue(new ResponseCallback<LeaveTypeListResponse>(this) {
                    @Override
                    protected void onBody(LeaveTypeListResponse body) {
                        // ArrayAdapter shows each LeaveTypeDTO by its toString. submit later reads
                        // the selected item back and casts it to LeaveTypeDTO.
                        typeSpinner.setAdapter(new ArrayAdapter<>(context,
                                android.R.layout.simple_spinner_dropdown_item, body.getData().getContent()));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        addPresenter.cancel();
        super.onDestroy();
    }

    private void submit() {
        // The dates are read again from the text fields when the user submits. Text that
        // DateUtils.parse cannot read gives null and stops the submit with a warning.
        Calendar from = DateUtils.parse(((EditText) findViewById(R.id.from_date_input)).getText().toString());
        Calendar to = DateUtils.parse(((EditText) findViewById(R.id.to_date_input)).getText().toString());
        if (from == null || to == null) {
            DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.claim_date_invalid);
            return;
        }
        // before is strict, so equal dates pass: from the 5th to the 5th is sent, but from the 6th
        // to the 5th is refused.
        if (to.before(from)) {
            DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.leave_end_before_start);
            return;
        }
        UserLeaveDTO leave = new UserLeaveDTO();
        leave.setUser(UserPrefs.getUserSummary(this));
        // Until the leave types have arrived, or if that list is empty, getSelectedItem returns
        // null and the leave is built with a null type.
        leave.setLeaveType((LeaveTypeDTO) typeSpinner.getSelectedItem());
        leave.setFromDate(DateUtils.formatDate(from));
        leave.setToDate(DateUtils.formatDate(to));
        leave.setReason(((EditText) findViewById(R.id.reason_input)).getText().toString());
        // New requests start as PENDING, which is the only status LeaveListActivity's team mode
        // offers to approve or reject.
        leave.setStatus("PENDING");
        addPresenter.submitLeave(leave);
    }

    @Override
    public void onResult(Result result) {
        // Only a BaseAddResponse for this presenter's request id counts as success; any other
        // result leaves the form open so the user can submit again.
        if (CollectionUtils.isEqual(result.getRequestCode(), LeaveAddPresenter.requestId)
                && result.getData() instanceof BaseAddResponse) {
            DialogUtils.showToast(this, R.string.claim_submitted);
            finish();
        }
    }
}
