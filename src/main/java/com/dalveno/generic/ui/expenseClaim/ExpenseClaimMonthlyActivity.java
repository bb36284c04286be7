/*
 * Runs in one of two modes fixed in onCreate by the pending flag, which decides which controls
 * show, whether rows can be checked, and what load() asks for. Each onResume calls load(), which
 * builds a filter and hands it to the list presenter. The presenter's result comes back through
 * onResult, replaces claims and rebuilds the rows. Approve and reject gather the checked rows into
 * one bulk request, and its Boolean result calls load() again. In the own-claims mode, tapping a
 * row fetches that claim by id and shows it in a dialog.
 */
package com.dalveno.generic.ui.expenseClaim;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BulkApprovalDTO;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.response.ExpenseClaimDetailsResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.ExpenseClaimApi;
import app.common.ApiClients;
import app.common.UserPrefs;
import app.filter.ExpenseClaimFilter;
import approval.BulkApprovalPresenter;
import approval.ExpenseClaimListPresenter;
import mvp.Result;
import mvp.ResultListener;
import mvp.ResponseCallback;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/**
 * Expense claims. TYPE MY_EXPENSE_CLAIM (dashboard menu): the user's claims of a day (today until
 * another is shown), their details, and the form to add one. TYPE FIELD_FORCE_PENDING_EXPENSE_CLAIM
 * (team's pending menu): the claims of others that wait for approval, approved or rejected at once.
 */
public class ExpenseClaimMonthlyActivity extends AppCompatActivity implements ResultListener {
    /**
     * True only when the TYPE extra is exactly FIELD_FORCE_PENDING_EXPENSE_CLAIM, so a missing or
     * other TYPE gives the own-claims mode; set once in onCreate and read by load, onResult and
     * the click handlers.
     */
    private boolean pending;
    private ExpenseClaimListPresenter listPresenter;
    private BulkApprovalPresenter approvalPresenter;
    /**
     * The claims behind the rows now shown, in row order; onResult replaces it as a whole, so row
     * position i in the click and approve handlers is claims.get(i). It stays empty until the
     * first list result.
     */
    private List<ExpenseClaimDTO> claims = new ArrayList<>();
    private EditText dateInput;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_list_activity);
        pending = "FIELD_FORCE_PENDING_EXPENSE_CLAIM".equals(getIntent().getStringExtra("TYPE"));
        dateInput = findViewById(R.id.date_input);
        listView = findViewById(R.id.list_view);
        // The date field starts at today, so the first load on resume lists today's claims; load()
        // parses this text in own-claims mode only.
        dateInput.setText(DateUtils.formatDate(Calendar.getInstance()));
        DialogUtils.setVisible(dateInput, !pending);
        DialogUtils.setVisible(findViewById(R.id.show_button), !pending);
        DialogUtils.setVisible(findViewById(R.id.add_button), !pending);
        DialogUtils.setVisible(findViewById(R.id.approval_bar), pending);
        // Rows can be checked only in pending mode, which is what gives approve() checked
        // positions to read; in the other mode a tap opens details instead.
        listView.setChoiceMode(pending ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // In pending mode a tap only toggles the row's check; no details are fetched.
            if (!pending) showDetails(claims.get(position).getId());
        });
        findViewById(R.id.show_button).setOnClickListener(v -> load());
        findViewById(R.id.add_button).setOnClickListener(v -> startActivity(new Intent(this, ExpenseClaimAddActivity.class)));
        findViewById(R.id.approve_button).setOnClickListener(v -> approve(true));
        findViewById(R.id.reject_button).setOnClickListener(v -> approve(false));
        // Both presenters report to this activity's onResult, where their request codes tell the
        // results apart.
        listPresenter = new ExpenseClaimListPresenter(this, this);
        approvalPresenter = new BulkApprovalPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume brings the list up to date after a return from the add screen.
        load();
    }

    @Override
    protected void onDestroy() {
        // Both presenters hold this activity as their listener, so they are cancelled before the
        // activity is destroyed.
        listPresenter.cancel();
        approvalPresenter.cancel();
        super.onDestroy();
    }

    private void load() {
        ExpenseClaimFilter filter = new ExpenseClaimFilter();
        // Pending mode asks for claims of users other than the current one whose approval state is
        // PENDING, with no date. Own mode asks for the current user's claims on the parsed date.
        if (pending) {
            filter.setNotUserId(UserPrefs.getUserId(this));
            filter.setApproveFilter("PENDING");
        } else {
            Calendar date = DateUtils.parse(dateInput.getText().toString());
            // An unreadable date shows a warning, sends no request and leaves the current list as
            // it is.
            if (date == null) {
                DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.claim_date_invalid);
                return;
            }
            filter.setUserId(UserPrefs.getUserId(this));
            filter.setDate(date);
        }
        listPresenter.setFilter(filter);
        listPresenter.load();
    }

    private void approve(boolean approved) {
        List<Long> ids = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Keeps the claims whose positions the list reports as checked; for example, checks on
        // rows 0 and 2 of three claims give the ids of claims 0 and 2, in that order.
        for (int i = 0; i < claims.size(); i++) {
            if (checked.get(i)) ids.add(claims.get(i).getId());
        }
        // With nothing checked, a toast asks for a selection and no request goes out.
        if (ids.isEmpty()) {
            DialogUtils.showToast(this, R.string.claim_select_first);
            return;
        }
        BulkApprovalDTO approval = new BulkApprovalDTO();
        approval.setIdList(ids);
        // Both buttons build the same request and differ only in isApproved: true for approve,
        // false for reject.
        approval.setIsApproved(approved);
        approvalPresenter.submitApproval(approval);
    }

    private void showDetails(Long id) {
        // Details are read straight from ExpenseClaimApi, not through a presenter, and the
        // response's data fills one formatted message; a missing type, sub-type or purpose shows
        // as a dash through text().
        ApiClients.createFmcgService(this).create(ExpenseClaimApi.class).getById(id)
                .enqueue(new ResponseCallback<ExpenseClaimDetailsResponse>(this) {
                    @Override
                    protected void onBody(ExpenseClaimDetailsResponse body) {
                        ExpenseClaimDTO claim = body.getData();
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.dashboard_menu_expense_claim)
                                .setMessage(getString(R.string.expense_claim_details, claim.getDate(),
                                        text(claim.getExpenseType()), text(claim.getExpenseSubType()),
                                        text(claim.getExpensePurpose()), DialogUtils.formatAmount(context, claim.getAmount()),
                                        DialogUtils.textOrDash(context, claim.getDescription()),
                                        DialogUtils.getApprovalStatusText(context, claim.getIsApproved())))
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // The list result counts only when its request code matches the list presenter's and its
        // data is a List. The last column of each row is the claimant's name in pending mode and
        // the approval status otherwise.
        if (CollectionUtils.isEqual(result.getRequestCode(), ExpenseClaimListPresenter.requestId)
                && result.getData() instanceof List) {
            claims = (List<ExpenseClaimDTO>) result.getData();
            List<String> rows = new ArrayList<>();
            for (ExpenseClaimDTO claim : claims) {
                rows.add(getString(R.string.expense_claim_row, claim.getDate(), text(claim.getExpenseType()),
                        text(claim.getExpenseSubType()), DialogUtils.formatAmount(this, claim.getAmount()),
                        pending ? text(claim.getUser() == null ? null : claim.getUser().getUserName())
                                : DialogUtils.getApprovalStatusText(this, claim.getIsApproved())));
            }
            // Old checks are cleared so that no earlier selection marks a row of the new list,
            // since positions now refer to different claims.
            listView.clearChoices();
            // Pending mode uses the platform row with a check mark; own mode uses a plain
            // single-line row.
            listView.setAdapter(new ArrayAdapter<>(this, pending ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_1, rows));
        } else if (CollectionUtils.isEqual(result.getRequestCode(), BulkApprovalPresenter.requestId)
                && result.getData() instanceof Boolean) {
            // A Boolean result from the bulk approval reloads the list with the same filter, so
            // the rows show the claims as they stand after the decision.
            load();
        }
    }

    /** The name of a type, sub-type or purpose, or a dash. */
    private String text(Object named) {
        // Null stays null, so textOrDash chooses the fallback; any other object is shown by its
        // toString.
        return DialogUtils.textOrDash(this, named == null ? null : named.toString());
    }
}
