/*
 * Lists product returns and shows one return's details in a dialog. The filter built from the
 * extras in readExtras is reused by every fetchData; isPrimary chooses distributor tasks or
 * customer loaders for both the list and the details. All answers come back through onResult, told
 * apart by request code, and an approval answer shows a dialog whose button reloads the list.
 * returns keeps the rows in display order, so a tapped position maps to a return id.
 */
package com.dalveno.generic.ui.productReturn;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ReturnedProductDTO;

import java.util.ArrayList;
import java.util.List;

import app.dallevik.DalleVikListTask;
import app.dallevik.DistributorDalleVikDetailsTask;
import app.filter.ReturnFilter;
import app.returns.DalleVikApprover;
import app.returns.DalleVikDetailsLoader;
import app.returns.DalleVikListLoader;
import base.BaseActivity;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;

/**
 * The returns: customers' (IS_PRIMARY false) or distributors' (IS_PRIMARY true), of the customer or
 * the distributor given (CUSTOMER_DETAILS_KEY, DISTRIBUTOR_DETAILS_KEY), else all; TYPE
 * PENDING_RETURN_LIST shows those waiting for approval. A row opens the return's details, where a
 * customer's return that waits is approved or rejected; the list is then loaded again.
 */
public class ReturnListActivity extends BaseActivity implements ResultListener {
    private boolean isPrimary;
    /**
     * Built once from the extras and passed to the list loader on every reload; without a customer
     * or distributor the list is not narrowed to one.
     */
    private final ReturnFilter filter = new ReturnFilter();
    /**
     * Same order as the adapter rows; refilled by showReturns.
     */
    private final List<DalleVikDTO> returns = new ArrayList<>();
    private ListView listView;
    private TextView emptyText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_item_list);
    }

    @Override
    protected void readExtras() {
        isPrimary = getIntent().getBooleanExtra("IS_PRIMARY", false);
        filter.setCustomer((CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY"));
        filter.setDistributor((DistributorDTO) getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY"));
        // Only PENDING_RETURN_LIST narrows the list to waiting returns; any other type shows all.
        if ("PENDING_RETURN_LIST".equals(getIntent().getStringExtra("TYPE"))) {
            filter.setApproveFilter("PENDING");
        }
    }

    @Override
    protected void bindViews() {
        setTitle(R.string.title_activity_return_list);
        listView = findViewById(R.id.lv_items);
        emptyText = findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        // Only the id is used; the details are loaded again and arrive later in onResult.
        listView.setOnItemClickListener((parent, view, position, id) -> loadDetails(returns.get(position).getId()));
    }

    @Override
    protected void fetchData() {
        if (isPrimary) {
            DalleVikListTask task = new DalleVikListTask(this, this);
            task.setFilter(filter);
            task.load();
        } else {
            DalleVikListLoader loader = new DalleVikListLoader(this, this);
            loader.setFilter(filter);
            loader.loadReturnedProducts();
        }
    }

    private void loadDetails(Long id) {
        if (isPrimary) {
            new DistributorDalleVikDetailsTask(this, this).loadDetails(id);
        } else {
            new DalleVikDetailsLoader(this, this).loadDalleVikDetails(id);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        Integer code = result.getRequestCode();
        // Error answers are dropped, so a failed load leaves the list and the dialogs unchanged.
        if (data instanceof ErrorResult) {
            return;
        }
        if (CollectionUtils.isEqual(code, DalleVikListLoader.requestCode)
                || CollectionUtils.isEqual(code, DalleVikListTask.requestCode)) {
            showReturns((List<DalleVikDTO>) data);
        } else if (CollectionUtils.isEqual(code, DalleVikDetailsLoader.requestCode)
                || CollectionUtils.isEqual(code, DistributorDalleVikDetailsTask.requestCode)) {
            showDetails((DalleVikDTO) data);
        } else if (CollectionUtils.isEqual(code, DalleVikApprover.requestCode)) {
            // The message follows the answer's data: Boolean.TRUE gives the approve text, any
            // other value the reject text.
            showActionDialog(R.string.dialog_title_success,
                    Boolean.TRUE.equals(data) ? R.string.approve_successful : R.string.reject_successful,
                    (dialog, which) -> fetchData());
        }
    }

    private void showReturns(List<DalleVikDTO> list) {
        // Clearing before adding keeps returns equal to the rows about to be shown.
        returns.clear();
        returns.addAll(list);
        List<String> rows = new ArrayList<>();
        for (DalleVikDTO dalleVik : returns) {
            // The party is the customer's name if present, else the distributor's, else an empty
            // string.
            String party = dalleVik.getCustomer() != null ? dalleVik.getCustomer().getCustomerName()
                    : dalleVik.getDistributor() != null ? dalleVik.getDistributor().getName() : "";
            rows.add(getString(R.string.return_list_item, dalleVik.getId(), party, status(dalleVik.getIsApproved())));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty message is set as text rather than by visibility, and cleared when rows exist.
        emptyText.setText(rows.isEmpty() ? getString(R.string.return_list_empty) : "");
    }

    /** The return's reason and products; a customer's return that waits gets Approve and Reject. */
    private void showDetails(DalleVikDTO dalleVik) {
        List<String> rows = new ArrayList<>();
        if (dalleVik.getReturnReason() != null) {
            rows.add(getString(R.string.return_reason_tv, dalleVik.getReturnReason().getName()));
        }
        // A return without a product list shows only its reason and status.
        for (ReturnedProductDTO line : dalleVik.getProductList() == null
                ? new ArrayList<ReturnedProductDTO>() : dalleVik.getProductList()) {
            rows.add(getString(R.string.return_product_tv, line.getProduct().getName(), line.getQuantity()));
            if (CollectionUtils.isNotEmpty(line.getSerialList())) {
                // Serials appear under their product line, joined by commas.
                rows.add(getString(R.string.return_serials_tv, TextUtils.join(", ", line.getSerialList())));
            }
        }
        rows.add(status(dalleVik.getIsApproved()));
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.return_details_title, dalleVik.getId()))
                .setMessage(TextUtils.join("\n", rows));
        // Only a customer's return still waiting gets Approve and Reject; distributor returns and
        // decided ones get just OK.
        if (!isPrimary && dalleVik.getIsApproved() == null) {
            dialog.setPositiveButton(R.string.return_approve, (d, which) -> approve(dalleVik, true))
                    .setNegativeButton(R.string.return_reject, (d, which) -> approve(dalleVik, false));
        } else {
            dialog.setPositiveButton(R.string.ok, null);
        }
        dialog.show();
    }

    private void approve(DalleVikDTO dalleVik, boolean approved) {
        // The answer comes back through onResult under the approver's request code.
        new DalleVikApprover(this, this).approveDalleVik(dalleVik, approved);
    }

    private String status(Boolean isApproved) {
        // A null isApproved means pending, true approved, false rejected.
        return getString(isApproved == null ? R.string.return_status_pending
                : isApproved ? R.string.return_status_approved : R.string.return_status_rejected);
    }
}
