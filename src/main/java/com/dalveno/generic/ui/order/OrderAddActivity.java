/*
 * Runs one order form in two modes chosen from the intent: by serial, where the user ticks pieces
 * from a distributor's main stock, or to a dealer, where the user builds lines of product and
 * quantity against a dealer chosen in the spinner. The overridden BaseActivity hooks read the
 * extras, bind the views, wire the listeners and fetch the lists. Every answer from the loader and
 * task classes comes back to onResult, which tells the answers apart by request code or by the
 * type of their data. The flow runs from Preview to a server-priced preview dialog, then to
 * Submit, and ends with a success dialog that finishes the activity. The lists below hold the
 * state these steps share, each kept aligned by position with the spinner or list view it backs.
 */
package com.dalveno.generic.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDistributorDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductAndSerialDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DealerListResponse;
import com.dalveno.generic.response.ProductSerialInfoDistributorMainStockListResponseData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.DealerApi;
import app.common.AmountCalculator;
import app.common.ApiClients;
import app.common.UserPermissions;
import app.galrimex.GalriMexCreator;
import app.galrimex.GalriMexDetailsFetcher;
import app.norvolia.OrderDetailsLoader;
import app.norvolia.OrderSubmitTask;
import app.norvolia.RetailerOrderSaveTask;
import app.product.Product;
import app.quadero.FenroBexDetailsLoader;
import app.quadero.OrderBySerialLoader;
import app.repository.ProductRepository;
import app.visittype.mapper.ProductMapper;
import base.BaseActivity;
import dao.OrderDao;
import model.Permission;
import model2.SavedOrderResult;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Response;
import serialinfo.DistributorMainStockSerialTask;
import serialinfo.ProductAndSerialTask;
import util.DialogUtils;

/**
 * A customer's order by product serial (ORDER_TYPE ORDER_BY_SERIAL), or a retailer-to-dealer order
 * (FOR_DEALER_ORDER; with IS_PRIMARY_ORDER a dealer's order) to add or, given ORDER_DETAILS_KEY, to
 * edit.
 * By serial: the pieces in the main stock of one of the customer's distributors are listed; the
 * ticked ones are looked up with their products, previewed by the server and submitted as an
 * order delivered at once.
 * To a dealer: the dealer, then products and quantities are picked; the server previews the order,
 * then it is added (or the edit is sent), or, with SAVE_RETAILER_TO_DEALER_ORDER, saved on the
 * device to be submitted from the saved orders.
 */
public class OrderAddActivity extends BaseActivity implements ResultListener {
    /**
     * True only when ORDER_TYPE is ORDER_BY_SERIAL, and it is read throughout to pick the
     * distributor spinner, the checkable piece list and the serial submit path; a missing or other
     * type means a dealer order.
     */
    private boolean bySerial;
    /**
     * IS_PRIMARY_ORDER makes the order a GalriMexDTO rather than a RetailerToGalriMexDTO, and it
     * is passed to AmountCalculator when a line is priced.
     */
    private boolean primary;
    private CustomerDTO customer;
    /**
     * The order being edited, or null when adding. When set, its lines seed the form, its dealer
     * is the only one offered, and its id and distributor carry over into the built order.
     */
    private OrderBaseDTO editing;
    /**
     * Backs partySpinner by position in serial mode, so the spinner's selected position indexes
     * straight into it; dealers plays the same role in dealer mode.
     */
    private final List<DistributorDTO> distributors = new ArrayList<>();
    private final List<DealerDTO> dealers = new ArrayList<>();
    /**
     * Mirrors productSpinner's rows one for one and is refilled on each repository emission.
     */
    private final List<ProductDTO> products = new ArrayList<>();
    /**
     * The main-stock pieces last loaded, kept index-aligned with the checkable rows of listView in
     * serial mode.
     */
    private final List<ProductAndSerialDTO> pieces = new ArrayList<>();
    /**
     * The dealer-order lines, already priced, shown in listView in the same order.
     */
    private final List<OrderDetailsBaseDTO> lines = new ArrayList<>();
    private Spinner partySpinner;
    private Spinner productSpinner;
    private EditText quantityText;
    private ListView listView;
    private View saveButton;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_order_add);
    }

    @Override
    protected void readExtras() {
        bySerial = "ORDER_BY_SERIAL".equals(getIntent().getStringExtra("ORDER_TYPE"));
        primary = getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
        customer = (CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
        editing = (OrderBaseDTO) getIntent().getSerializableExtra("ORDER_DETAILS_KEY");
    }

    @Override
    protected void bindViews() {
        setTitle(bySerial ? R.string.customer_menu_add_order_by_serial
                : editing != null ? R.string.order_edit : R.string.customer_menu_customer_to_dealer_add_order);
        ((TextView) findViewById(R.id.tv_party)).setText(customer == null ? "" : customer.getCustomerName());
        partySpinner = findViewById(R.id.sp_party);
        productSpinner = findViewById(R.id.sp_product);
        quantityText = findViewById(R.id.et_quantity);
        listView = findViewById(R.id.lv_items);
        saveButton = findViewById(R.id.btn_save);
        setViewVisibility(findViewById(R.id.layout_line), !bySerial);
        // Saving on the device is offered only for a new retailer-to-dealer order and only with
        // the permission; edits and primary orders can only be previewed and sent.
        setViewVisibility(saveButton, !bySerial && !primary && editing == null
                && UserPermissions.hasPermission(this, Permission.SAVE_RETAILER_TO_DEALER_ORDER));
        // In serial mode the rows are ticked to pick pieces, while in dealer mode a tap on a row
        // removes that line.
        listView.setChoiceMode(bySerial ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        if (editing != null) {
            // Edit mode starts from the order's existing lines, which can then be removed by
            // tapping and added to.
            lines.addAll(editing.getOrderDetails());
            showLines();
        }
    }

    @Override
    protected void setListeners() {
        partySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a distributor reloads its main-stock pieces, and the answer arrives in
                // onResult; a dealer pick loads nothing because buildOrder reads the dealer at
                // preview time.
                if (bySerial) loadSerials(distributors.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btn_add_line).setOnClickListener(v -> addLine());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!bySerial) {
                // Removing by position is valid because the rows were built from lines in order,
                // and the redraw keeps them aligned.
                lines.remove(position);
                showLines();
            }
        });
        findViewById(R.id.btn_preview).setOnClickListener(v -> preview());
        saveButton.setOnClickListener(v -> save());
    }

    @Override
    protected void fetchData() {
        if (bySerial) {
            // Only links that carry a distributor and are not flagged deleted are offered; a null
            // deleted flag counts as not deleted, and a null link list gives no distributors.
            for (CustomerDistributorDTO link : customer.getCustomerDistributorList() == null
                    ? new ArrayList<CustomerDistributorDTO>() : customer.getCustomerDistributorList()) {
                if (link.getDistributor() != null && !Boolean.TRUE.equals(link.getDeleted())) {
                    distributors.add(link.getDistributor());
                }
            }
            List<String> names = new ArrayList<>();
            for (DistributorDTO distributor : distributors) names.add(distributor.getName());
            partySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
            if (distributors.isEmpty()) showMessage(R.string.order_no_distributor);
            return;
        }
        // The products are LiveData from the local database, observed for this activity, so each
        // change refills the product spinner in both dealer modes.
        ProductRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase())
                .getActiveProducts(null, null, null, null, true, null).observe(this, this::showProducts);
        if (editing != null) {
            // An edit keeps its original dealer, so only that dealer is offered and no server call
            // is made.
            showDealers(java.util.Collections.singletonList(dealer(editing)));
            return;
        }
        showProgress();
        // A blank SearchCriteriaDTO asks for the dealer list. A body without content leaves the
        // spinner unchanged, and a failure shows the network error.
        ApiClients.createFmcgService(this).create(DealerApi.class).dealerList(new SearchCriteriaDTO())
                .enqueue(new ApiCallback<DealerListResponse>(this) {
                    @Override
                    public void onSuccess(Response<DealerListResponse> response) {
                        hideProgress();
                        DealerListResponse body = response.body();
                        if (body != null && body.getData() != null && body.getData().getContent() != null) {
                            showDealers(body.getData().getContent());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        showMessageDialog(R.string.dialog_title_error, R.string.common_network_error_message);
                    }
                });
    }

    private static DealerDTO dealer(OrderBaseDTO order) {
        // Anything that is not a GalriMexDTO is cast as a RetailerToGalriMexDTO.
        return order instanceof GalriMexDTO ? ((GalriMexDTO) order).getDealer() : ((RetailerToGalriMexDTO) order).getDealer();
    }

    private void showDealers(List<DealerDTO> list) {
        // The list is replaced wholesale, so the spinner's positions always match dealers.
        dealers.clear();
        dealers.addAll(list);
        List<String> names = new ArrayList<>();
        for (DealerDTO dealer : dealers) names.add(dealer.getName());
        partySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private void showProducts(List<? extends Product> list) {
        products.clear();
        List<String> names = new ArrayList<>();
        for (Product product : list) {
            // Each product is mapped to a DTO at the same index as its name, so the spinner
            // position picks the DTO.
            products.add(ProductMapper.toDto(product));
            names.add(product.getName());
        }
        productSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private void loadSerials(DistributorDTO distributor) {
        // This activity is both the context and the listener, so the stock list returns through
        // onResult under DistributorMainStockSerialTask's request code.
        DistributorMainStockSerialTask task = new DistributorMainStockSerialTask(this, this);
        task.setDistributor(distributor);
        task.load();
    }

    /** The product chosen, with the quantity typed, becomes a line at the party's price. */
    private void addLine() {
        double quantity;
        try {
            // Empty or unparseable text counts as 0, and the check below rejects that as well as
            // any negative value; for example "2.5" gives 2.5 and "abc" gives 0.
            quantity = Double.parseDouble(quantityText.getText().toString());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (products.isEmpty() || quantity <= 0) {
            showMessage(R.string.order_quantity_validation);
            return;
        }
        OrderDetailsBaseDTO line = new OrderDetailsBaseDTO();
        line.setProduct(products.get(productSpinner.getSelectedItemPosition()));
        line.setQuantity(quantity);
        // The line that AmountCalculator returns, priced with the primary flag, is the one stored
        // and shown.
        lines.add(AmountCalculator.calculate(line, primary, true, false, false, false, false, true));
        quantityText.setText("");
        showLines();
    }

    private void showLines() {
        List<String> rows = new ArrayList<>();
        for (OrderDetailsBaseDTO line : lines) {
            rows.add(getString(R.string.order_add_line, line.getProduct().getName(),
                    DialogUtils.formatAmount(this, line.getQuantity()), DialogUtils.formatAmount(this, line.getTotalAmount())));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void preview() {
        if (bySerial) {
            List<String> serials = new ArrayList<>();
            // A checked position maps to a piece by index, because the rows were built from pieces
            // in order.
            for (int i = 0; i < pieces.size(); i++) {
                if (listView.isItemChecked(i)) serials.add(pieces.get(i).getSerial());
            }
            if (serials.isEmpty()) {
                showMessage(R.string.order_serial_validation);
                return;
            }
            // The ticked serials are looked up against the selected distributor. The found pieces
            // return to onResult, which groups them and asks for the server preview.
            new ProductAndSerialTask(this, this).loadBySerials(distributors.get(partySpinner.getSelectedItemPosition()), serials);
        } else if (lines.isEmpty() || dealers.isEmpty()) {
            showMessage(R.string.order_quantity_validation);
        } else if (primary) {
            // Both preview calls return through onResult, where an OrderBaseDTO answer is shown by
            // showPreview.
            new GalriMexDetailsFetcher(this, this).fetch((GalriMexDTO) buildOrder());
        } else {
            new OrderDetailsLoader(this, this).fetchOrderDetails((RetailerToGalriMexDTO) buildOrder());
        }
    }

    /** The order to a dealer as picked: a dealer's own order, or the customer's to the dealer. */
    private OrderBaseDTO buildOrder() {
        OrderBaseDTO order;
        // The selected spinner position indexes dealers directly.
        DealerDTO dealer = dealers.get(partySpinner.getSelectedItemPosition());
        if (primary) {
            GalriMexDTO galriMex = new GalriMexDTO();
            galriMex.setDealer(dealer);
            order = galriMex;
        } else {
            RetailerToGalriMexDTO toDealer = new RetailerToGalriMexDTO();
            toDealer.setCustomer(customer);
            toDealer.setDealer(dealer);
            order = toDealer;
        }
        if (editing != null) {
            // Keeping the edited order's id and distributor makes the sent order an edit of the
            // same order.
            order.setId(editing.getId());
            order.setDistributor(editing.getDistributor());
        }
        // A copy is used, so removing or adding lines after a preview does not change an order
        // already built.
        order.setOrderDetails(new ArrayList<>(lines));
        return order;
    }

    /** The pieces found become one line per product: their count, with their serials. */
    private FenroBexDTO buildSerialOrder(List<ProductAndSerialDTO> found) {
        // Keying a LinkedHashMap by product id keeps the first-seen order. For example, serials A1
        // and A2 of product 5 and B1 of product 7 give two lines: product 5 with quantity 2 and
        // [A1, A2], then product 7 with quantity 1 and [B1].
        Map<Long, OrderDetailsBaseDTO> byProduct = new LinkedHashMap<>();
        for (ProductAndSerialDTO piece : found) {
            OrderDetailsBaseDTO line = byProduct.get(piece.getProduct().getId());
            if (line == null) {
                line = new OrderDetailsBaseDTO();
                line.setProduct(piece.getProduct());
                line.setQuantity(0d);
                line.setSerialList(new ArrayList<>());
                byProduct.put(piece.getProduct().getId(), line);
            }
            line.setQuantity(line.getQuantity() + 1);
            line.getSerialList().add(piece.getSerial());
        }
        for (OrderDetailsBaseDTO line : byProduct.values()) {
            // Each line is priced only after its final count is known.
            AmountCalculator.calculate(line, false, false, false, false, false, false, true);
        }
        FenroBexDTO order = new FenroBexDTO();
        order.setCustomer(customer);
        order.setDistributor(distributors.get(partySpinner.getSelectedItemPosition()));
        order.setOrderDetails(new ArrayList<>(byProduct.values()));
        return order;
    }

    private void save() {
        if (lines.isEmpty() || dealers.isEmpty()) {
            showMessage(R.string.order_quantity_validation);
            return;
        }
        // The order is stored only on the device, and OrderListActivity's SAVED_ORDER list submits
        // it later.
        new OrderDao(this).save(buildOrder(), false, true);
        showActionDialog(R.string.dialog_title_success, R.string.order_save_successful, (d, which) -> finish());
    }

    /** The server's preview: its lines and totals, with Submit to send it. */
    private void showPreview(OrderBaseDTO order) {
        List<String> rows = new ArrayList<>();
        for (OrderDetailsBaseDTO line : order.getOrderDetails()) {
            rows.add(getString(R.string.order_add_line, line.getProduct().getName(),
                    DialogUtils.formatAmount(this, line.getQuantity()), DialogUtils.formatAmount(this, line.getTotalAmount())));
        }
        // The totals are read from the order passed in, which is the server's preview answer, not
        // from sums made on this screen.
        rows.add(DialogUtils.formatAmount(this, R.string.order_sub_total_tv, order.getSubTotal()));
        rows.add(DialogUtils.formatAmount(this, R.string.order_discount_total_tv, order.getDiscountTotal()));
        rows.add(DialogUtils.formatAmount(this, R.string.order_total_amount_tv, order.getTotalAmount()));
        new AlertDialog.Builder(this)
                .setTitle(R.string.cart_preview)
                .setMessage(TextUtils.join("\n", rows))
                .setPositiveButton(R.string.order_submit, (d, which) -> submit(order))
                .setNegativeButton(R.string.cart_close, null)
                .show();
    }

    private void submit(OrderBaseDTO order) {
        // Serial orders, dealers' own orders, edits of retailer-to-dealer orders and new
        // retailer-to-dealer orders each go to their own call, and all of them answer to onResult.
        if (bySerial) {
            new OrderBySerialLoader(this, this).submitOrderBySerial((FenroBexDTO) order);
        } else if (primary) {
            new GalriMexCreator(this, this).create((GalriMexDTO) order);
        } else if (editing != null) {
            new OrderSubmitTask(this, this).submitOrder((RetailerToGalriMexDTO) order);
        } else {
            new RetailerOrderSaveTask(this, this).saveOrder((RetailerToGalriMexDTO) order);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        // A failed call ends here, and this method shows nothing for it.
        if (data instanceof ErrorResult) {
            return;
        }
        Integer code = result.getRequestCode();
        // The two serial lookups are told apart by request code; the other answers are told apart
        // by the type of their data.
        if (code.equals(DistributorMainStockSerialTask.requestCode)) {
            pieces.clear();
            pieces.addAll(((ProductSerialInfoDistributorMainStockListResponseData) data).getContent());
            List<String> rows = new ArrayList<>();
            for (ProductAndSerialDTO piece : pieces) {
                rows.add(getString(R.string.order_serial_item, piece.getSerial(), piece.getProduct().getName()));
            }
            // The rows use a checkable layout, and preview reads the ticks back by position.
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        } else if (code.equals(ProductAndSerialTask.requestCode)) {
            // The found pieces become a grouped FenroBexDTO, and its preview comes back as an
            // OrderBaseDTO.
            new FenroBexDetailsLoader(this, this).loadDetails(buildSerialOrder((List<ProductAndSerialDTO>) data));
        } else if (data instanceof OrderBaseDTO) {
            showPreview((OrderBaseDTO) data);
        } else {
            // Any other success is taken as a completed submit, whose order id arrives as a bare
            // Long, inside a SavedOrderResult, or in a BaseAddResponse.
            Long id = data instanceof Long ? (Long) data : data instanceof SavedOrderResult
                    ? ((SavedOrderResult) data).getResponse().getData().getId()
                    : ((com.dalveno.generic.response.BaseAddResponse) data).getData().getId();
            showActionDialog(R.string.dialog_title_success, getString(R.string.order_submit_successful) + "\n"
                    + getString(R.string.order_id, String.valueOf(id)), (d, which) -> finish());
        }
    }
}
