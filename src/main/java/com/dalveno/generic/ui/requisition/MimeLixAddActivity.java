/*
 * Collects a sample requisition for one retailer, distributor or site and sends it. The target
 * comes from the intent extras, and the product lines come from the local database as LiveData;
 * each line becomes a row with a quantity field, held in quantities. On submit, rows with a
 * positive quantity become items, and one of three tasks is chosen by the target to send them. A
 * Long result ends the screen after a success dialog.
 */
package com.dalveno.generic.ui.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MimeLixDTO;
import com.dalveno.generic.dto.MimeLixItemDTO;
import com.dalveno.generic.dto.ProductLineDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.mimelix.MimeLixAddTask;
import app.mimelix.MimeLixSubmitTask;
import app.mimelix.MimeLixUpdateTask;
import app.repository.ProductLineRepository;
import base.BaseActivity;
import entity.ProductLineEntity;
import entity.Site;
import mapper.SiteMapper;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;
import util.DateUtils;

/**
 * A new sample requisition for a retailer (CUSTOMER_DETAILS_KEY), a distributor
 * (DISTRIBUTOR_DETAILS_KEY) or a site (IS_FOR_PROJECT, "site"): a quantity for each active product
 * line kept on the device, and a note; it is sent to the add endpoint of its kind.
 */
public class MimeLixAddActivity extends BaseActivity implements ResultListener {
    private TextView forText;
    private LinearLayout itemContainer;
    private EditText noteText;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private Site site;
    /**
     * Maps each displayed product line to its quantity field. Insertion order keeps the submitted
     * items in the order the rows were shown, and the map is rebuilt on every database emission.
     */
    private final Map<ProductLineEntity, EditText> quantities = new LinkedHashMap<>();

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_mimelix_add);
    }

    @Override
    protected void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
        distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
        // The site is read only when IS_FOR_PROJECT is true; a site extra without that flag is
        // ignored.
        site = bundle.getBoolean("IS_FOR_PROJECT", false) ? (Site) bundle.getSerializable("site") : null;
    }

    @Override
    protected void bindViews() {
        forText = findViewById(R.id.tv_for);
        itemContainer = findViewById(R.id.item_container);
        noteText = findViewById(R.id.et_note);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void observeViewModel() {
        ProductLineRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase())
                .getActiveProductLines().observe(this, this::showProductLines);
    }

    @Override
    protected void bindData() {
        // Needs readExtras and bindViews to have run first. It takes the first non-null of
        // customer, distributor and site, so with both a customer and a distributor the heading
        // names the customer; with none, the name is null.
        String name = customer != null ? customer.getCustomerName() : distributor != null ? distributor.getName()
                : site != null ? site.getSiteName() : null;
        forText.setText(getString(R.string.requisition_for, name));
    }

    private void showProductLines(List<ProductLineEntity> productLines) {
        // Old rows and the map are cleared first because the LiveData can emit again; without
        // this, stale fields would stay in quantities and rows would repeat on screen.
        itemContainer.removeAllViews();
        quantities.clear();
        for (ProductLineEntity productLine : productLines) {
            View row = LayoutInflater.from(this).inflate(R.layout.requisition_item, itemContainer, false);
            ((TextView) row.findViewById(R.id.tv_product_line)).setText(productLine.getName());
            quantities.put(productLine, row.findViewById(R.id.et_quantity));
            itemContainer.addView(row);
        }
    }

    private void onSubmitClick(View view) {
        List<MimeLixItemDTO> items = new ArrayList<>();
        for (Map.Entry<ProductLineEntity, EditText> entry : quantities.entrySet()) {
            String text = entry.getValue().getText().toString().trim();
            // A blank field counts as zero. Example: fields holding "3", "" and "0" give one item
            // of quantity 3, and the other two are skipped by the check below.
            int quantity = CollectionUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
            if (quantity <= 0) continue;
            ProductLineDTO productLine = new ProductLineDTO();
            productLine.setId(entry.getKey().getId());
            productLine.setName(entry.getKey().getName());
            MimeLixItemDTO item = new MimeLixItemDTO();
            item.setProductLine(productLine);
            item.setQuantity(quantity);
            items.add(item);
        }
        // If every field is blank or not positive, nothing is sent and a validation message is
        // shown instead.
        if (items.isEmpty()) {
            showMessage(R.string.requisition_quantity_validation);
            return;
        }
        MimeLixDTO requisition = new MimeLixDTO();
        requisition.setCustomer(customer);
        requisition.setDistributor(distributor);
        requisition.setProject(SiteMapper.toDto(site));
        requisition.setFor(customer != null, distributor != null, site != null);
        requisition.setDate(DateUtils.formatDate(Calendar.getInstance()));
        requisition.setNote(CollectionUtils.trimText(noteText.getText().toString()));
        requisition.setItemList(items);
        // Routing order: a site goes to the add task; otherwise a distributor goes to the submit
        // task; otherwise (a customer, or no target) the update task is used. This activity is the
        // listener for whichever task runs.
        if (site != null) new MimeLixAddTask(this, this).addMimeLix(requisition);
        else if (distributor != null) new MimeLixSubmitTask(this, this).submitMimeLix(requisition);
        else new MimeLixUpdateTask(this, this).updateMimeLix(requisition);
    }

    @Override
    public void onResult(Result result) {
        // Only a Long result counts as success; any other result leaves the form open as it is.
        if (result.getData() instanceof Long) {
            showActionDialog(R.string.dialog_title_success, R.string.submit_successful, (dialog, which) -> finish());
        }
    }
}
