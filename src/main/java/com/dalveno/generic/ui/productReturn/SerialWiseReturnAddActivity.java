/*
 * Builds a product return from typed serials and submits it. readExtras fixes the mode, the
 * customer and the distributor, and fetchData loads the return reasons for the spinner. Each Add
 * looks up one serial: through ProductAndSerialListTask by distributor id in primary mode, or
 * through ProductSerialLoader with the customer otherwise. onResult routes every reply by request
 * code: reasons fill the spinner, found pieces go to addPieces, and a save reply closes the
 * screen. The shared pieces list feeds both the visible rows and the per-product lines that submit
 * builds.
 */
package com.dalveno.generic.ui.productReturn;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDistributorDTO;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.ReturnReasonDTO;
import com.dalveno.generic.dto.ReturnedProductDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dallevik.DalleVikSubmitTask;
import app.dallevik.ProductAndSerialListTask;
import app.returnreason.ReturnReasonLoader;
import app.returns.DalleVikSaver;
import app.returns.ProductSerialLoader;
import base.BaseActivity;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;

/**
 * Adds a return by serial: a customer's (IS_PRIMARY false, CUSTOMER_DETAILS_KEY; the pieces it got
 * through its distributor) or a distributor's (IS_PRIMARY true, DISTRIBUTOR_DETAILS_KEY). Each serial
 * typed is looked up and listed with its product; the listed pieces are returned, counted per
 * product. A submitted return answers RESULT_OK.
 */
public class SerialWiseReturnAddActivity extends BaseActivity implements ResultListener {
    /**
     * True for a distributor's return; it chooses both the lookup task and the submit task.
     */
    private boolean isPrimary;
    private CustomerDTO customer;
    /**
     * Comes from the extra, or else from the customer's links; while it is null every lookup is
     * refused.
     */
    private DistributorDTO distributor;
    private EditText serialText;
    private ListView listView;
    private Spinner reasonSpinner;
    /**
     * Every piece found so far, at most one per serial; it is the source of both the list rows and
     * the submitted lines.
     */
    private final List<ProductAndSerialDTO> pieces = new ArrayList<>();
    /**
     * The last trimmed serial sent for lookup, kept so the not-found message can name it when the
     * reply arrives.
     */
    private String lookedUpSerial;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_serial_wise_return_add);
    }

    @Override
    protected void readExtras() {
        isPrimary = getIntent().getBooleanExtra("IS_PRIMARY", false);
        customer = (CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
        distributor = (DistributorDTO) getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY");
        if (customer != null && customer.getCustomerDistributorList() != null) {
            for (CustomerDistributorDTO link : customer.getCustomerDistributorList()) {
                // This only fills a missing distributor, so an explicit extra wins. Otherwise the
                // first link whose getDeleted() is not true by CollectionUtils.isTrue is used, and
                // later links are skipped because distributor is then non-null.
                if (distributor == null && !CollectionUtils.isTrue(link.getDeleted())) {
                    distributor = link.getDistributor();
                }
            }
        }
    }

    @Override
    protected void bindViews() {
        serialText = findViewById(R.id.et_serial);
        listView = findViewById(R.id.lv_serials);
        reasonSpinner = findViewById(R.id.sp_return_reason);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.btn_add_serial).setOnClickListener(view -> lookUp());
        findViewById(R.id.btn_submit_return).setOnClickListener(view -> submit());
    }

    @Override
    protected void fetchData() {
        new ReturnReasonLoader(this, this).loadReturnReasons(isPrimary);
    }

    private void lookUp() {
        lookedUpSerial = serialText.getText().toString().trim();
        // A blank entry does nothing and shows no message.
        if (lookedUpSerial.isEmpty()) {
            return;
        }
        if (distributor == null) {
            showMessage(R.string.return_no_distributor);
            return;
        }
        List<String> serials = Collections.singletonList(lookedUpSerial);
        if (isPrimary) {
            new ProductAndSerialListTask(this, this).loadBySerials(serials, distributor.getId());
        } else {
            new ProductSerialLoader(this, this).loadProductsBySerials(customer, serials, distributor);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        Integer code = result.getRequestCode();
        // Error replies are dropped here without a message, leaving the list and the inputs as
        // they were.
        if (data instanceof ErrorResult) {
            return;
        }
        if (CollectionUtils.isEqual(code, ReturnReasonLoader.resultTag)) {
            // ArrayAdapter shows each reason through its toString, and submit reads the selection
            // back as a ReturnReasonDTO.
            reasonSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                    (List<ReturnReasonDTO>) data));
        } else if (CollectionUtils.isEqual(code, ProductSerialLoader.requestCode)
                || CollectionUtils.isEqual(code, ProductAndSerialListTask.requestCode)) {
            addPieces((List<ProductAndSerialDTO>) data);
        } else if (CollectionUtils.isEqual(code, DalleVikSaver.requestCode)
                || CollectionUtils.isEqual(code, DalleVikSubmitTask.requestCode)) {
            // Both submit paths end the same way: RESULT_OK is set only after the user confirms
            // the dialog.
            showActionDialog(R.string.dialog_title_success, R.string.submit_successful, (dialog, which) -> {
                setResult(RESULT_OK);
                finish();
            });
        }
    }

    /** Lists the pieces found, each serial once. */
    private void addPieces(List<ProductAndSerialDTO> found) {
        // When nothing is found the typed serial stays in the box so it can be corrected.
        if (found.isEmpty()) {
            showMessage(getString(R.string.return_serial_not_found, lookedUpSerial));
            return;
        }
        for (ProductAndSerialDTO piece : found) {
            boolean listed = false;
            // Checking against pieces while it grows also drops a serial repeated inside found.
            // With pieces [S1] and found [S1, S2, S2], only one S2 is added.
            for (ProductAndSerialDTO other : pieces) {
                listed |= other.getSerial().equals(piece.getSerial());
            }
            if (!listed) pieces.add(piece);
        }
        // The box is cleared only after a successful lookup, and the whole list is rebuilt so the
        // rows follow pieces in insertion order.
        serialText.setText("");
        List<String> rows = new ArrayList<>();
        for (ProductAndSerialDTO piece : pieces) {
            rows.add(getString(R.string.return_product_tv, piece.getProduct().getName(), piece.getSerial()));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void submit() {
        if (pieces.isEmpty()) {
            showMessage(R.string.return_no_product);
            return;
        }
        // Lines are keyed by product id in first-seen order. With S1 and S2 of product 7 and S3 of
        // product 9, the result is two lines: 7 with quantity 2.0 and serials [S1, S2], then 9
        // with 1.0 and [S3].
        Map<Long, ReturnedProductDTO> lines = new LinkedHashMap<>();
        for (ProductAndSerialDTO piece : pieces) {
            ReturnedProductDTO line = lines.get(piece.getProduct().getId());
            if (line == null) {
                line = new ReturnedProductDTO();
                line.setProduct(piece.getProduct());
                line.setSerialList(new ArrayList<>());
                lines.put(piece.getProduct().getId(), line);
            }
            line.getSerialList().add(piece.getSerial());
            // Recomputed on each add, so quantity always equals the number of serials in its line.
            line.setQuantity((double) line.getSerialList().size());
        }
        DalleVikDTO dalleVik = new DalleVikDTO();
        dalleVik.setProductList(new ArrayList<>(lines.values()));
        // Taken from the spinner's current selection; if no reasons have loaded, getSelectedItem
        // gives null and the cast passes it through.
        dalleVik.setReturnReason((ReturnReasonDTO) reasonSpinner.getSelectedItem());
        dalleVik.setDistributor(distributor);
        // Only the customer's return carries the customer; a distributor's return goes through
        // DalleVikSubmitTask instead.
        if (isPrimary) {
            new DalleVikSubmitTask(this, this).submit(dalleVik);
        } else {
            dalleVik.setCustomer(customer);
            new DalleVikSaver(this, this).saveDalleVik(dalleVik);
        }
    }
}
