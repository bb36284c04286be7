/*
 * Lists engagements through one of two sets of loaders, chosen by project mode. For sites it uses
 * EngagementListLoader, EngagementDetailsLoader and ApproveTask; for customers and distributors it
 * uses the matching presenters. All answers arrive in onResult, told apart by request code. A list
 * answer rebuilds the VisitAdapter and reapplies the search text, a details answer opens a dialog,
 * and approval answers count approvalsWaiting down before the list reloads. In the pending list
 * fetchData asks only for PENDING engagements, so a decided one drops out on reload.
 */
package com.dalveno.generic.ui.engagement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.VisitDTO;

import java.util.List;
import java.util.Set;

import app.engagement.ApproveTask;
import app.engagement.EngagementDetailsLoader;
import app.engagement.EngagementListLoader;
import app.visit.VisitAdapter;
import base.BaseActivity;
import entity.Site;
import model.ApprovalStatus;
import model.VisitFor;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import presenter.engagement.DistributorEngagementListPresenter;
import presenter.engagement.EngagementApprovePresenter;
import presenter.engagement.EngagementDetailsPresenter;
import util.CollectionUtils;
import util.DialogUtils;

/**
 * The engagements (visits) of a customer (CUSTOMER_DETAILS_KEY) or a site (IS_FOR_PROJECT, "site"),
 * or of one kind (VISIT_FOR), searched by text. A tap shows an engagement's details. Opened as the
 * pending list (VISIT_TYPE PENDING_VISIT_LIST) it lists the undecided ones, whose details approve
 * or reject one, and the checked ones are approved together.
 */
public class EngagementListActivity extends BaseActivity implements ResultListener {
    private EditText searchText;
    private CheckBox selectAllBox;
    private Button approveButton;
    private ListView listView;
    private VisitAdapter adapter;
    private CustomerDTO customer;
    private Site site;
    private String visitFor;
    private boolean forProject;
    private boolean pendingList;
    /** Approvals sent and not answered yet; the list reloads when the last one answers. */
    private int approvalsWaiting;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_engagement_list);
    }

    @Override
    protected void readExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every filter stays null or false: no customer, no site, not project mode
        // and not the pending list.
        if (bundle == null) return;
        customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
        site = (Site) bundle.getSerializable("site");
        visitFor = bundle.getString("VISIT_FOR");
        // Project mode comes either from the flag or from a VISIT_FOR equal to the project name,
        // as EngagementOptionActivity's project tile sends.
        forProject = bundle.getBoolean("IS_FOR_PROJECT", false)
                || CollectionUtils.isEqual(visitFor, VisitFor.VISIT_FOR_PROJECT.getName());
        pendingList = CollectionUtils.isEqual(bundle.getString("VISIT_TYPE"), "PENDING_VISIT_LIST");
    }

    @Override
    protected void bindViews() {
        searchText = findViewById(R.id.et_search);
        selectAllBox = findViewById(R.id.cb_select_all);
        approveButton = findViewById(R.id.btn_approve_selected);
        listView = findViewById(R.id.lv_engagement);
    }

    @Override
    protected void setListeners() {
        // The position comes from the adapter, which may be filtered by the search text, so the
        // tapped row's own engagement is loaded.
        listView.setOnItemClickListener((parent, view, position, id) -> loadDetails(adapter.getItem(position)));
        selectAllBox.setOnCheckedChangeListener((box, checked) -> {
            // The adapter exists only after the first list has arrived; before that, checking the
            // box does nothing.
            if (adapter != null) adapter.selectAll(checked);
        });
        approveButton.setOnClickListener(this::onApproveSelectedClick);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) adapter.getFilter().filter(s);
            }
        });
    }

    @Override
    protected void updateViews() {
        // Select-all and the approve button serve only the pending list and are hidden everywhere
        // else.
        setVisible(selectAllBox, pendingList);
        setVisible(approveButton, pendingList);
    }

    @Override
    protected void fetchData() {
        // Only the pending list narrows by approval status; for every other list the filter is
        // passed as null.
        String approveFilter = pendingList ? ApprovalStatus.PENDING.name() : null;
        if (forProject) {
            EngagementListLoader loader = new EngagementListLoader(this, this);
            loader.setApproveFilter(approveFilter);
            // Without a site, the project loader is called with no project id set.
            if (site != null) loader.setProjectId(site.getId());
            loader.loadEngagements();
        } else {
            DistributorEngagementListPresenter presenter = new DistributorEngagementListPresenter(this, this);
            presenter.setApproveFilter(approveFilter);
            presenter.setCustomer(customer);
            presenter.setVisitFor(visitFor);
            presenter.load();
        }
    }

    private void loadDetails(VisitDTO visit) {
        // The lists hold EngagementDTO objects, so every tapped VisitDTO can be cast back to one.
        EngagementDTO engagement = (EngagementDTO) visit;
        if (forProject) new EngagementDetailsLoader(this, this).loadEngagementDetails(engagement);
        else new EngagementDetailsPresenter(this, this).loadDetails(engagement);
    }

    private void approve(Long id, boolean approved) {
        // The count goes up before the request is sent, so each answer's countdown in onResult
        // matches a request that was actually sent.
        approvalsWaiting++;
        if (forProject) new ApproveTask(this, this).approveEngagement(id, approved);
        else new EngagementApprovePresenter(this, this).approve(id, approved);
    }

    private void onApproveSelectedClick(View view) {
        Set<Long> ids = adapter == null ? null : adapter.getSelectedIds();
        if (CollectionUtils.isEmpty(ids)) {
            showMessage(R.string.engagement_select_validation);
            return;
        }
        // Sends one request per id. With three boxes checked, approvalsWaiting rises by 3 and the
        // list reloads only after the third answer.
        for (Long id : ids) {
            approve(id, true);
        }
    }

    @Override
    public void onResult(Result result) {
        Integer key = result.getRequestCode();
        // Approval answers are matched before the ErrorResult branch, so a failed approval still
        // counts down and the list still reloads after the last one.
        if (EngagementApprovePresenter.requestCode.equals(key) || ApproveTask.requestCode.equals(key)) {
            // The presenters show a failure themselves; the list reloads once all have answered.
            if (--approvalsWaiting > 0) return;
            fetchData();
            // Only the last answer decides the message: true shows the approved text and false the
            // rejected text; any other data shows no dialog.
            if (result.getData() instanceof Boolean) {
                showMessageDialog(R.string.dialog_title_success,
                        (Boolean) result.getData() ? R.string.approve_successful : R.string.reject_successful);
            }
        } else if (result.getData() instanceof ErrorResult) {
            // A failed list or details request leaves the current list and dialogs as they are.
            return;
        } else if (DistributorEngagementListPresenter.requestCode.equals(key) || EngagementListLoader.requestCode.equals(key)) {
            @SuppressWarnings("unchecked")
            List<EngagementDTO> list = (List<EngagementDTO>) result.getData();
            // Each load makes a new adapter with no rows checked, so select-all is unchecked to
            // match it.
            adapter = new VisitAdapter(this, list, pendingList);
            listView.setAdapter(adapter);
            selectAllBox.setChecked(false);
            // Reapplies the current search text, so a reload keeps the same narrowing.
            adapter.getFilter().filter(searchText.getText());
        } else if (EngagementDetailsPresenter.requestCode.equals(key) || EngagementDetailsLoader.requestCode.equals(key)) {
            showDetails((EngagementDTO) result.getData());
        }
    }

    /** Who and when, the visit's type, status and note; a pending one in the pending list can be decided here. */
    private void showDetails(EngagementDTO engagement) {
        // Notes are read from the nested visit info when there is one, and otherwise from the
        // engagement itself, which is a VisitDTO.
        VisitDTO info = engagement.getVisitInfo() != null ? engagement.getVisitInfo() : engagement;
        // The title uses the customer's name first, then the distributor's, then the project's; if
        // none is set, it gets DialogUtils' display text for null.
        String name = engagement.getCustomer() != null ? engagement.getCustomer().getCustomerName()
                : engagement.getDistributor() != null ? engagement.getDistributor().getName()
                : engagement.getProject() != null ? engagement.getProject().getName() : null;
        // isApproved null means pending, true means approved and false means rejected.
        ApprovalStatus status = engagement.getIsApproved() == null ? ApprovalStatus.PENDING
                : engagement.getIsApproved() ? ApprovalStatus.APPROVED : ApprovalStatus.REJECTED;
        String message = getString(R.string.engagement_details_tv,
                DialogUtils.getDisplayText(this, engagement.getUser() == null ? null : engagement.getUser().getUserName()),
                DialogUtils.getDisplayText(this, engagement.getCheckInTime()),
                DialogUtils.getDisplayText(this, engagement.getCheckOutTime()),
                DialogUtils.getDisplayText(this, engagement.getVisitType() == null ? null : engagement.getVisitType().getName()),
                DialogUtils.getDisplayText(this, engagement.getVisitStatus() == null ? null : engagement.getVisitStatus().getName()),
                DialogUtils.getDisplayText(this, info.getNote()),
                status.getDisplayName());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(DialogUtils.getDisplayText(this, name))
                .setMessage(message);
        // An engagement can be decided here only in the pending list and only while it is still
        // undecided; otherwise the dialog just closes with OK.
        if (pendingList && engagement.getIsApproved() == null) {
            // Both buttons go through approve, so the decision is counted and reloads the list
            // like a batch approval.
            dialog.setPositiveButton(R.string.action_approve, (d, which) -> approve(engagement.getId(), true))
                    .setNegativeButton(R.string.action_reject, (d, which) -> approve(engagement.getId(), false))
                    .setNeutralButton(R.string.action_cancel, null);
        } else {
            dialog.setPositiveButton(R.string.ok, null);
        }
        dialog.show();
    }
}
