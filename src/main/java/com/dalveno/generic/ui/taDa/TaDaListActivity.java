/*
 * Lists daily TA/DA claims in one of two modes, chosen by `pending` from the TYPE extra. load
 * builds search criteria for the mode and runs on every resume, so a claim added in
 * TaDaClaimAddActivity shows on return. onResult keeps the claims and builds one text row per
 * claim in the same order. In pending mode a tap opens decide, and the subclassed approve
 * presenter reloads after each answer.
 */
package com.dalveno.generic.ui.taDa;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;

import java.util.ArrayList;
import java.util.List;

import app.common.UserPrefs;
import app.tada.DailyTaDaApprovePresenter;
import app.tada.DailyTaDaClaimListPresenter;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;
import util.DialogUtils;

/**
 * Daily TA/DA claims. TYPE MY_TA_DA (dashboard menu): the user's claims and the claim form. TYPE
 * FIELD_FORCE_PENDING_TA_DA (team's pending menu): others' claims that wait for a decision; a tap
 * approves, forwards or rejects one.
 */
public class TaDaListActivity extends AppCompatActivity implements ResultListener {
    /**
     * True only for TYPE FIELD_FORCE_PENDING_TA_DA; any other or missing TYPE gives the user's own
     * claims.
     */
    private boolean pending;
    private DailyTaDaClaimListPresenter listPresenter;
    private DailyTaDaApprovePresenter approvePresenter;
    /**
     * Same order as the adapter's rows, so a tapped position picks its claim directly.
     */
    private List<DailyTaDaClaimDTO> claims = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_list_activity);
        pending = "FIELD_FORCE_PENDING_TA_DA".equals(getIntent().getStringExtra("TYPE"));
        listView = findViewById(R.id.list_view);
        // This layout's date input, show button and approval bar are not used here; the add button
        // appears only for the user's own claims.
        DialogUtils.setVisible(findViewById(R.id.date_input), false);
        DialogUtils.setVisible(findViewById(R.id.show_button), false);
        DialogUtils.setVisible(findViewById(R.id.add_button), !pending);
        DialogUtils.setVisible(findViewById(R.id.approval_bar), false);
        findViewById(R.id.add_button).setOnClickListener(v -> startActivity(new Intent(this, TaDaClaimAddActivity.class)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row's text becomes the dialog message; taps do nothing for the user's own
            // claims.
            if (pending) decide(claims.get(position), (String) parent.getItemAtPosition(position));
        });
        listPresenter = new DailyTaDaClaimListPresenter(this, this);
        // The decision's answer shows its own dialog; the list then drops what was decided.
        approvePresenter = new DailyTaDaApprovePresenter(this, this) {
            @Override
            protected void handleAddResponse(BaseAddResponse response) {
                super.handleAddResponse(response);
                load();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the list is fresh after the add form
        // closes.
        load();
    }

    private void load() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        if (pending) {
            // Excludes the user's own claims and keeps only those still pending.
            criteria.setNotUserId(UserPrefs.getUserId(this));
            criteria.setApproveFilter("PENDING");
        } else {
            criteria.setUserId(UserPrefs.getUserId(this));
        }
        listPresenter.loadClaims(criteria);
    }

    private void decide(DailyTaDaClaimDTO claim, String row) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dashboard_menu_ta_da)
                .setMessage(row)
                .setPositiveButton(R.string.claim_approve, (d, w) -> approvePresenter.approveClaim(claim, false, true))
                .setNeutralButton(R.string.claim_forward, (d, w) -> approvePresenter.approveClaim(claim, true, null))
                .setNegativeButton(R.string.claim_reject, (d, w) -> approvePresenter.approveClaim(claim, false, false))
                .show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        if (CollectionUtils.isEqual(result.getRequestCode(), DailyTaDaClaimListPresenter.requestId)) {
            // claims is replaced before the rows are built, so the positions used by taps match
            // the new rows.
            claims = (List<DailyTaDaClaimDTO>) result.getData();
            List<String> rows = new ArrayList<>();
            for (DailyTaDaClaimDTO claim : claims) {
                // The last column is the claimant in pending mode and the claim's status in the
                // user's own list.
                rows.add(getString(R.string.ta_da_row, claim.getDate(),
                        DialogUtils.textOrDash(this, claim.getShift() == null ? null : claim.getShift().getName()),
                        DialogUtils.formatAmount(this, claim.getAmount()),
                        pending ? DialogUtils.textOrDash(this, claim.getUser() == null ? null : claim.getUser().getUserName())
                                : status(claim)));
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        }
    }

    /** Pending, approved or rejected; forwarded while the next approver has not decided. */
    private String status(DailyTaDaClaimDTO claim) {
        // "Forwarded" shows only while no decision is stored; once isApproved is set, the approval
        // text is used instead.
        if (claim.getIsApproved() == null && CollectionUtils.isTrue(claim.getForwarded())) {
            return getString(R.string.common_status_forwarded);
        }
        return DialogUtils.getApprovalStatusText(this, claim.getIsApproved());
    }
}
