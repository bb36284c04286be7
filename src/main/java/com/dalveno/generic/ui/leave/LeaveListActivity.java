/*
 * Lists leaves in one of two modes, read once from the TYPE extra and kept in team: the signed-in
 * user's own leaves, or those of all other users. It reuses the claim list layout and hides its
 * date filter, show button and approval bar. load runs on every onResume, so the list refreshes on
 * returning from LeaveAddActivity. In team mode a pending leave opens a decision dialog; setStatus
 * sends the answer and reloads the list on success.
 */
package com.dalveno.generic.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.UserLeaveListResponse;

import app.api.LeaveApi;
import app.common.ApiClients;
import app.common.UserPermissions;
import app.common.UserPrefs;
import app.leave2.LeaveListAdapter;
import model.Permission;
import mvp.ResponseCallback;
import util.DialogUtils;

/**
 * Leave. TYPE MY_LEAVE_LIST (dashboard menu): the user's leaves, and the request form for a user
 * who may request leave. TYPE FIELD_FORCE_LEAVE_LIST (team's pending menu): the team's leaves; a
 * tap on a pending one approves or rejects it.
 */
public class LeaveListActivity extends AppCompatActivity {
    private boolean team;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_list_activity);
        // Any other TYPE value, or none at all, gives the own-leaves mode.
        team = "FIELD_FORCE_LEAVE_LIST".equals(getIntent().getStringExtra("TYPE"));
        listView = findViewById(R.id.list_view);
        DialogUtils.setVisible(findViewById(R.id.date_input), false);
        DialogUtils.setVisible(findViewById(R.id.show_button), false);
        // The add button shows only in own-leaves mode, and only if the user has the REQUEST_LEAVE
        // permission.
        DialogUtils.setVisible(findViewById(R.id.add_button),
                !team && UserPermissions.hasPermission(this, Permission.REQUEST_LEAVE));
        DialogUtils.setVisible(findViewById(R.id.approval_bar), false);
        findViewById(R.id.add_button).setOnClickListener(v -> startActivity(new Intent(this, LeaveAddActivity.class)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UserLeaveDTO leave = (UserLeaveDTO) parent.getItemAtPosition(position);
            // In own-leaves mode, or on a leave that is not PENDING, a tap does nothing.
            if (team && "PENDING".equals(leave.getStatus())) decide(leave);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Team mode filters by notUserId, meaning every user except the signed-in one; own mode
        // filters by userId.
        if (team) {
            criteria.setNotUserId(UserPrefs.getUserId(this));
        } else {
            criteria.setUserId(UserPrefs.getUserId(this));
        }
        ApiClients.createFmcgService(this).create(LeaveApi.class).list(criteria)
                .enqueue(new ResponseCallback<UserLeaveListResponse>(this) {
                    @Override
                    protected void onBody(UserLeaveListResponse body) {
                        // Each response replaces the whole adapter, so the list shows only the
                        // content of the latest response.
                        listView.setAdapter(new LeaveListAdapter(context, body.getData().getContent()));
                    }
                });
    }

    private void decide(UserLeaveDTO leave) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dashboard_menu_leave)
                .setMessage(leave.getUser() == null ? null : leave.getUser().getUserName())
                .setPositiveButton(R.string.claim_approve, (d, w) -> setStatus(leave, "APPROVED"))
                .setNegativeButton(R.string.claim_reject, (d, w) -> setStatus(leave, "REJECTED"))
                .show();
    }

    private void setStatus(UserLeaveDTO leave, String status) {
        // Only the id and the new status are sent; none of the leave's other fields go with the
        // approve call.
        UserLeaveDTO decision = new UserLeaveDTO();
        decision.setId(leave.getId());
        decision.setStatus(status);
        ApiClients.createFmcgService(this).create(LeaveApi.class).approve(decision)
                .enqueue(new ResponseCallback<BaseAddResponse>(this) {
                    @Override
                    protected void onBody(BaseAddResponse body) {
                        // Reloading brings in the status as the server now returns it. Once a
                        // leave is no longer PENDING, a tap on it stops opening the dialog.
                        load();
                    }
                });
    }
}
