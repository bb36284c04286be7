/*
 * Builds and submits a product return. fetchData loads the return reasons and the returnable
 * products; which loader runs depends on isPrimary and, for distributors, on fromReturnStock, and
 * every answer arrives in onResult, told apart by request code. showProducts makes one row per
 * product and keeps lines in the same order as the rows of productLayout, which submit relies on
 * to read quantities. Serial picking takes two steps: loadSerials records the line and its text
 * view, and pickSerials uses them when the serial advice comes back. A successful save or submit
 * ends with RESULT_OK and finish.
 */
package com.dalveno.generic.ui.productReturn;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;
import com.dalveno.generic.dto.ReturnReasonDTO;
import com.dalveno.generic.dto.ReturnedProductDTO;

import java.util.ArrayList;
import java.util.List;

import app.dallevik.DalleVikSubmitTask;
import app.dallevik.MainStockAdviceTask;
import app.dallevik.MainStockSerialAdviceTask;
import app.dallevik.ReturnStockAdviceTask;
import app.dallevik.ReturnStockSerialAdviceTask;
import app.returnreason.ReturnReasonLoader;
import app.returns.CustomerSerialAdviceLoader;
import app.returns.DalleVikSaver;
import app.returns.ProductAdviceLoader;
import base.BaseActivity;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;

/**
 * Adds a return: a customer's (IS_PRIMARY false, CUSTOMER_DETAILS_KEY) or a distributor's from its
 * main or its return stock (IS_PRIMARY true, DISTRIBUTOR_DETAILS_KEY). It lists the products that
 * may be returned, each with a quantity and the serials picked from its serial advice, and the
 * return reasons. A submitted return answers RESULT_OK.
 */
public class ReturnAddActivity extends BaseActivity implements ResultListener {
    private boolean isPrimary;
    /**
     * False means the main stock, matching spinner position 0; it changes only through the stock
     * spinner.
     */
    private boolean fromReturnStock;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private Spinner stockSpinner;
    private Spinner reasonSpinner;
    private LinearLayout productLayout;
    /**
     * Holds one line per row of productLayout, in the same order; showProducts clears and rebuilds
     * it.
     */
    private final List<ReturnedProductDTO> lines = new ArrayList<>();
    /** The line, and the view showing its serials, whose serial advice is loading. */
    private ReturnedProductDTO serialLine;
    /**
     * Only one serial request is tracked: a second tap before the first answer overwrites both
     * fields, and the first answer is then shown for the second line.
     */
    private TextView serialText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_return_add);
    }

    @Override
    protected void readExtras() {
        isPrimary = getIntent().getBooleanExtra("IS_PRIMARY", false);
        customer = (CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
        distributor = (DistributorDTO) getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY");
    }

    @Override
    protected void bindViews() {
        stockSpinner = findViewById(R.id.sp_stock);
        reasonSpinner = findViewById(R.id.sp_return_reason);
        productLayout = findViewById(R.id.ll_products);
        // Position 0 is the main stock and position 1 the return stock, which is what the listener
        // tests for.
        stockSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[] {getString(R.string.return_stock_main), getString(R.string.return_stock_return)}));
        // Needs isPrimary from readExtras; customers never see the spinner and always use their
        // own advice.
        setViewVisibility(stockSpinner, isPrimary);
    }

    @Override
    protected void setListeners() {
        stockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reloads only when the choice really changes; the spinner also reports its first
                // selection, position 0, which matches the initial false and so does not load the
                // advice a second time.
                if (fromReturnStock != (position == 1)) {
                    fromReturnStock = position == 1;
                    loadAdvice();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btn_submit_return).setOnClickListener(view -> submit());
    }

    @Override
    protected void fetchData() {
        // Reasons are loaded for the distributor or the customer kind, as isPrimary says.
        new ReturnReasonLoader(this, this).loadReturnReasons(isPrimary);
        loadAdvice();
    }

    /** The products that may be returned: the customer's, or those of the distributor's chosen stock. */
    private void loadAdvice() {
        // Customer advice comes from the customer; distributor advice from the main or the return
        // stock.
        if (!isPrimary) {
            ProductAdviceLoader loader = new ProductAdviceLoader(this, this);
            loader.setCustomer(customer);
            loader.loadProductAdvice();
        } else if (fromReturnStock) {
            ReturnStockAdviceTask task = new ReturnStockAdviceTask(this, this);
            task.setDistributor(distributor);
            task.loadAdvice();
        } else {
            MainStockAdviceTask task = new MainStockAdviceTask(this, this);
            task.setDistributor(distributor);
            task.loadAdvice();
        }
    }

    private void loadSerials(ReturnedProductDTO line, TextView text) {
        serialLine = line;
        serialText = text;
        // Serial advice follows the same three-way choice as the product advice, for the line's
        // product.
        if (!isPrimary) {
            CustomerSerialAdviceLoader loader = new CustomerSerialAdviceLoader(this, this);
            loader.setCustomer(customer);
            loader.setProduct(line.getProduct());
            loader.loadSerialAdvice();
        } else if (fromReturnStock) {
            ReturnStockSerialAdviceTask task = new ReturnStockSerialAdviceTask(this, this);
            task.setDistributor(distributor);
            task.setProduct(line.getProduct());
            task.load();
        } else {
            MainStockSerialAdviceTask task = new MainStockSerialAdviceTask(this, this);
            task.setDistributor(distributor);
            task.setProduct(line.getProduct());
            task.load();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        Integer code = result.getRequestCode();
        // Error answers are dropped here without a message or a change to the screen.
        if (data instanceof ErrorResult) {
            return;
        }
        if (CollectionUtils.isEqual(code, ReturnReasonLoader.resultTag)) {
            // The spinner shows each reason by its toString text.
            reasonSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                    (List<ReturnReasonDTO>) data));
        } else if (CollectionUtils.isEqual(code, ProductAdviceLoader.requestCode)
                || CollectionUtils.isEqual(code, MainStockAdviceTask.requestCode)
                || CollectionUtils.isEqual(code, ReturnStockAdviceTask.requestCode)) {
            // Any of the three advice answers rebuilds the rows, discarding quantities and serials
            // entered so far, for example after switching stock.
            showProducts((List<ProductDTO>) data);
        } else if (CollectionUtils.isEqual(code, CustomerSerialAdviceLoader.requestCode)
                || CollectionUtils.isEqual(code, MainStockSerialAdviceTask.requestCode)
                || CollectionUtils.isEqual(code, ReturnStockSerialAdviceTask.requestCode)) {
            pickSerials(((ProductDeliveryAdviceDTO) data).getSerialList());
        } else if (CollectionUtils.isEqual(code, DalleVikSaver.requestCode)
                || CollectionUtils.isEqual(code, DalleVikSubmitTask.requestCode)) {
            // Both the save and the submit path end here; the result is set only when the dialog
            // button is pressed.
            showActionDialog(R.string.dialog_title_success, R.string.submit_successful, (dialog, which) -> {
                setResult(RESULT_OK);
                finish();
            });
        }
    }

    private void showProducts(List<ProductDTO> products) {
        // The old rows and lines are removed together, so their indexes stay aligned.
        lines.clear();
        productLayout.removeAllViews();
        for (ProductDTO product : products) {
            ReturnedProductDTO line = new ReturnedProductDTO();
            line.setProduct(product);
            lines.add(line);
            // Inflated without attaching, then added, so the row takes the layout parameters of
            // productLayout.
            View row = LayoutInflater.from(this).inflate(R.layout.return_product_item, productLayout, false);
            ((TextView) row.findViewById(R.id.tv_product_name)).setText(product.getName());
            TextView serials = row.findViewById(R.id.tv_serials);
            // The listener keeps this row's line and serial view, which loadSerials records for
            // the answer.
            row.findViewById(R.id.btn_serials).setOnClickListener(view -> loadSerials(line, serials));
            productLayout.addView(row);
        }
    }

    /** Offers the advised serials of the line's product; those ticked become the line's serials. */
    private void pickSerials(List<ProductAndSerialDTO> pieces) {
        // With no advised serials a message is shown and the line's serials stay unchanged.
        if (CollectionUtils.isEmpty(pieces)) {
            showMessage(R.string.return_no_serials);
            return;
        }
        // Copied into locals so the dialog's OK button keeps updating this line even if a later
        // request overwrites the fields.
        ReturnedProductDTO line = serialLine;
        TextView text = serialText;
        String[] serials = new String[pieces.size()];
        boolean[] checked = new boolean[serials.length];
        for (int i = 0; i < serials.length; i++) {
            serials[i] = pieces.get(i).getSerial();
            // Serials already chosen start ticked, so reopening the dialog keeps earlier picks; a
            // line without serials starts with none ticked.
            checked[i] = line.getSerialList() != null && line.getSerialList().contains(serials[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(line.getProduct().getName())
                .setMultiChoiceItems(serials, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    List<String> chosen = new ArrayList<>();
                    for (int i = 0; i < serials.length; i++) {
                        if (checked[i]) chosen.add(serials[i]);
                    }
                    // OK replaces the line's whole serial list with the ticked ones; closing the
                    // dialog another way keeps the old list.
                    line.setSerialList(chosen);
                    // Unticking every serial clears the text.
                    text.setText(chosen.isEmpty() ? "" : getString(R.string.return_serials_tv, TextUtils.join(", ", chosen)));
                })
                .show();
    }

    /** Returns each product with a quantity, or else with serials (as many as it has). */
    private void submit() {
        List<ReturnedProductDTO> returned = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            ReturnedProductDTO line = lines.get(i);
            // Row i of productLayout belongs to line i, which showProducts guarantees.
            Double quantity = quantity((EditText) productLayout.getChildAt(i).findViewById(R.id.et_quantity));
            // A typed number wins over serials; for example empty text with 3 serials gives 3.0,
            // typed 2 with 3 serials gives 2, and typed 0 leaves the line out.
            if (quantity == null && CollectionUtils.isNotEmpty(line.getSerialList())) {
                quantity = (double) line.getSerialList().size();
            }
            if (quantity != null && quantity > 0) {
                line.setQuantity(quantity);
                returned.add(line);
            }
        }
        // Nothing is sent when no line has a positive quantity.
        if (returned.isEmpty()) {
            showMessage(R.string.return_no_product);
            return;
        }
        DalleVikDTO dalleVik = new DalleVikDTO();
        dalleVik.setProductList(returned);
        // getSelectedItem gives null when no reasons were loaded, so the return then goes without
        // a reason.
        dalleVik.setReturnReason((ReturnReasonDTO) reasonSpinner.getSelectedItem());
        if (isPrimary) {
            dalleVik.setDistributor(distributor);
            dalleVik.setFromReturnStock(fromReturnStock);
            new DalleVikSubmitTask(this, this).submit(dalleVik);
        } else {
            dalleVik.setCustomer(customer);
            new DalleVikSaver(this, this).saveDalleVik(dalleVik);
        }
    }

    /** The quantity typed, or null when none (or no number) is. */
    private static Double quantity(EditText text) {
        try {
            // Empty or non-numeric text throws NumberFormatException, which is turned into null.
            return Double.parseDouble(text.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
