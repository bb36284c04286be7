/*
 * Lists the sample requisitions that match the target or kind given in the intent, and shows each
 * one's details in a dialog. fetchData builds a ListFilter and a MimeLixListTask from the extras.
 * onResult tells the list, details and approve results apart by request code and data type. The
 * list result replaces requisitions, whose order matches the displayed rows, so a tap at a
 * position loads that requisition's details. In pending mode the details dialog can approve, after
 * which the list is fetched again.
 */
package com.dalveno.generic.ui.requisition;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MimeLixDTO;
import com.dalveno.generic.dto.MimeLixItemDTO;
import com.dalveno.generic.response.MimeLixListResponseData;

import java.util.ArrayList;
import java.util.List;

import app.mimelix.MimeLixApproveTask;
import app.mimelix.MimeLixDetailsTask;
import app.mimelix.MimeLixListTask;
import base.BaseActivity;
import entity.Site;
import filter.ListFilter;
import mapper.SiteMapper;
import model.ApprovalStatus;
import model.VisitFor;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;
import util.DialogUtils;

/**
 * The sample requisitions of a retailer (CUSTOMER_DETAILS_KEY), a distributor
 * (DISTRIBUTOR_DETAILS_KEY) or a site (IS_FOR_PROJECT, "site"), or of one kind (REQUISITION_FOR). A
 * tap shows a requisition's details. Opened with REQUISITION_HISTORY_FROM_PENDING it lists those
 * waiting for approval, whose details approve one.
 */
public class MimeLixListActivity extends BaseActivity implements ResultListener {
    private ListView listView;
    private TextView emptyText;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private Site site;
    private boolean forCustomer;
    private boolean forDistributor;
    private boolean forProject;
    private boolean pendingList;
    /**
     * Starts empty and is replaced by each list result. Tap positions index into it, so it must
     * stay in step with the adapter rows.
     */
    private List<MimeLixDTO> requisitions = new ArrayList<>();

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_mimelix_list);
    }

    @Override
    protected void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
        distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
        // Unlike the add screen, this reads the site whatever IS_FOR_PROJECT says.
        site = (Site) bundle.getSerializable("site");
        String requisitionFor = bundle.getString("REQUISITION_FOR");
        // Each kind flag is set either by the matching object extra or by REQUISITION_FOR naming
        // that kind. Example: opened from the option screen with the distributor name and no
        // objects, only forDistributor is true, and the filter carries no customer, distributor or
        // site.
        forCustomer = customer != null || CollectionUtils.isEqual(requisitionFor, VisitFor.VISIT_FOR_CUSTOMER.getName());
        forDistributor = distributor != null
                || CollectionUtils.isEqual(requisitionFor, VisitFor.VISIT_FOR_DISTRIBUTOR.getName());
        forProject = bundle.getBoolean("IS_FOR_PROJECT", false)
                || CollectionUtils.isEqual(requisitionFor, VisitFor.VISIT_FOR_PROJECT.getName());
        pendingList = bundle.getBoolean("REQUISITION_HISTORY_FROM_PENDING", false);
    }

    @Override
    protected void bindViews() {
        listView = findViewById(R.id.lv_requisition);
        emptyText = findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener((parent, view, position, id) ->
                new MimeLixDetailsTask(this, this).loadMimeLix(requisitions.get(position).getId()));
    }

    @Override
    protected void fetchData() {
        ListFilter filter = new ListFilter();
        filter.setCustomer(customer);
        filter.setDistributor(distributor);
        filter.setProject(SiteMapper.toDto(site));
        // PENDING's name is the approval filter only in pending mode; otherwise the filter stays
        // null.
        filter.setApproveFilter(pendingList ? ApprovalStatus.PENDING.name() : null);
        MimeLixListTask task = new MimeLixListTask(this, this);
        task.setForCustomer(forCustomer);
        task.setForDistributor(forDistributor);
        task.setForProject(forProject);
        task.setFilter(filter);
        task.searchSampleRequisitions();
    }

    @Override
    public void onResult(Result result) {
        Integer key = result.getRequestCode();
        Object data = result.getData();
        // Each result is matched by both request code and data type, so a result of the wrong type
        // under a known code is ignored.
        if (MimeLixListTask.tag.equals(key) && data instanceof MimeLixListResponseData) {
            requisitions = ((MimeLixListResponseData) data).getContent();
            List<String> rows = new ArrayList<>();
            for (MimeLixDTO requisition : requisitions) {
                rows.add(getString(R.string.requisition_list_item, DialogUtils.getDisplayText(this, whose(requisition)),
                        DialogUtils.getDisplayText(this, requisition.getDate()), status(requisition).getDisplayName()));
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            // The empty text shows only when the result gave no rows.
            setVisible(emptyText, rows.isEmpty());
        } else if (MimeLixDetailsTask.tag.equals(key) && data instanceof MimeLixDTO) {
            showDetails((MimeLixDTO) data);
        } else if (MimeLixApproveTask.tag.equals(key) && data instanceof Boolean) {
            // The list is fetched again with the same filter so the shown statuses reflect the
            // approval.
            fetchData();
            showMessageDialog(R.string.dialog_title_success, R.string.approve_successful);
        }
    }

    private String whose(MimeLixDTO requisition) {
        // Customer comes first, then distributor, then project name; the result is null when none
        // is set.
        return requisition.getCustomer() != null ? requisition.getCustomer().getCustomerName()
                : requisition.getDistributor() != null ? requisition.getDistributor().getName()
                : requisition.getProject() != null ? requisition.getProject().getName() : null;
    }

    private static ApprovalStatus status(MimeLixDTO requisition) {
        // A null approval flag reads as pending, true as approved and false as rejected.
        return requisition.getIsApproved() == null ? ApprovalStatus.PENDING
                : requisition.getIsApproved() ? ApprovalStatus.APPROVED : ApprovalStatus.REJECTED;
    }

    /** Its date, the product lines and quantities asked for, its note and status; a pending one in the pending list can be approved here. */
    private void showDetails(MimeLixDTO requisition) {
        StringBuilder items = new StringBuilder();
        // A null item list is treated as empty, so the details still show, with no item lines.
        for (MimeLixItemDTO item : requisition.getItemList() == null ? new ArrayList<MimeLixItemDTO>() : requisition.getItemList()) {
            items.append(getString(R.string.requisition_item_tv,
                    item.getProductLine() == null ? null : item.getProductLine().getName(), item.getQuantity()));
        }
        String message = getString(R.string.requisition_details_tv, DialogUtils.getDisplayText(this, requisition.getDate()),
                items, DialogUtils.getDisplayText(this, requisition.getNote()), status(requisition).getDisplayName());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(DialogUtils.getDisplayText(this, whose(requisition)))
                .setMessage(message);
        // Approve is offered only in pending mode and only while the requisition's flag is still
        // null; otherwise the dialog has a single OK button.
        if (pendingList && requisition.getIsApproved() == null) {
            dialog.setPositiveButton(R.string.action_approve, (d, which) -> {
                // The flag is set to true on the object itself before sending, so the approve task
                // receives it already marked approved.
                requisition.setIsApproved(true);
                new MimeLixApproveTask(this, this).approveMimeLix(requisition);
            }).setNegativeButton(R.string.action_cancel, null);
        } else {
            dialog.setPositiveButton(R.string.ok, null);
        }
        dialog.show();
    }
}
