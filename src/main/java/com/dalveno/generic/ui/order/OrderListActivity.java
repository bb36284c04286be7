/*
 * Lists orders in one of three modes set by intent extras. The modes are history from the server
 * filtered by approval state, orders saved on the device for batch submit, and approved orders not
 * yet complete for batch invoicing. The primary and forDealer flags pick which loader fills the
 * list and which submit or invoice call runs. Loader answers reach onResult, are put into
 * OrderViewModel's order list, and return through its observer to showOrders. Tapping a history
 * row stores the order's id in the shared view model and stacks OrderDetailsFragment, which calls
 * fetchData after an action. Invoicing runs the ticked orders one at a time through a callback
 * chain, while submit sends all ticked saved orders at once and counts the answers down.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ElvaRixDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.GalriMexListResponseData;
import com.dalveno.generic.response.RetailerToGalriMexListResponseData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.elvarix.ElvaRixAddPresenter;
import app.evvemex.EvveMexCreatePresenter;
import app.filter.GalriMexFilter;
import app.invoice.InvoiceCreatePresenter;
import app.galrimex.SubmitGalriMex;
import app.norvolia.RetailerOrderSaveTask;
import app.order.OrderViewModel;
import app.order.SavedOrderAdapter;
import app.quadero.FenroBexListLoader;
import app.quadero.FenroBexSaver;
import base.BaseActivity;
import dao.OrderDao;
import model.OrgCodes;
import model2.OrderEntity;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import primaryorder.PrimaryOrderListLoader;
import primaryorder.PrimaryOrderSubmitter;
import util.DialogUtils;

/**
 * The orders of one kind (IS_PRIMARY_ORDER, FOR_DEALER_ORDER: retailers' secondary orders,
 * distributors' primary orders, retailer-to-dealer orders or dealers' orders) of the customer or
 * distributor given (CUSTOMER_DETAILS_KEY, DISTRIBUTOR_DETAILS_KEY), filtered by approval state;
 * ORDER_TYPE PENDING_ORDER_HISTORY starts with those waiting. A row opens the order's details
 * (OrderDetailsFragment). With ORDER_TYPE SAVED_ORDER it lists the orders of that kind saved on the
 * device instead, in the saved-order list of the user's organization: they are searched, ticked
 * and submitted together, and each one the server takes leaves the device. With ORDER_TYPE
 * ORDER_WAITING_FOR_INVOICE it lists the approved orders not invoiced yet: they are ticked and an
 * invoice is made of each.
 */
public class OrderListActivity extends BaseActivity implements ResultListener {
    /**
     * Spinner position n selects APPROVE_FILTERS[n], and position 0 (null) means no approval
     * filter.
     */
    private static final String[] APPROVE_FILTERS = {null, "PENDING", "APPROVED", "REJECTED"};
    private boolean primary;
    private boolean forDealer;
    private boolean saved;
    private boolean invoicing;
    /**
     * The ticked orders of the current invoicing run, and the count of those that succeeded.
     */
    private final List<OrderBaseDTO> toInvoice = new ArrayList<>();
    private int invoiced;
    /**
     * This filter is sent to every server loader; it is set from the extras and then from the
     * spinner.
     */
    private final GalriMexFilter filter = new GalriMexFilter();
    private OrderViewModel viewModel;
    /**
     * The orders as last shown, index-aligned with the list rows for taps and ticks.
     */
    private final List<OrderBaseDTO> orders = new ArrayList<>();
    /**
     * The entities behind the saved list; submitSelected matches their ids against the adapter's
     * selection.
     */
    private List<OrderEntity> savedOrders = new ArrayList<>();
    /**
     * One of three adapter classes, chosen by organization code; selection and select-all reach it
     * through instanceof checks.
     */
    private ArrayAdapter<OrderBaseDTO> savedAdapter;
    /**
     * The answers still awaited in a submit run; onSubmitted counts it down to zero to finish the
     * run, while submitted counts the successes.
     */
    private int waiting;
    private int submitted;
    private Spinner approveFilter;
    private EditText searchText;
    private CheckBox selectAll;
    private ListView listView;
    private TextView emptyText;
    private View submitButton;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_order_list);
    }

    @Override
    protected void readExtras() {
        primary = getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
        forDealer = getIntent().getBooleanExtra("FOR_DEALER_ORDER", false);
        String type = getIntent().getStringExtra("ORDER_TYPE");
        saved = "SAVED_ORDER".equals(type);
        filter.setCustomer((CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY"));
        filter.setDistributor((DistributorDTO) getIntent().getSerializableExtra("DISTRIBUTOR_DETAILS_KEY"));
        // PENDING_ORDER_HISTORY only presets the approval filter, which the user can still change
        // from the spinner.
        if ("PENDING_ORDER_HISTORY".equals(type)) {
            filter.setApproveFilter("PENDING");
        }
        invoicing = "ORDER_WAITING_FOR_INVOICE".equals(type);
        // The invoicing mode fixes its own filter of approved and not complete, and the spinner is
        // hidden for it.
        if (invoicing) {
            filter.setApproveFilter("APPROVED");
            filter.setIsComplete(false);
        }
    }

    @Override
    protected void createViewModel() {
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);
        // forDealer goes to setRetailer and primary goes to setDealer, as OrderViewModel names
        // them.
        viewModel.setRetailer(forDealer);
        viewModel.setDealer(primary);
        viewModel.setCustomer(filter.getCustomer());
    }

    @Override
    protected void bindViews() {
        setTitle(saved ? R.string.order_saved_title : R.string.title_activity_order_list);
        approveFilter = findViewById(R.id.sp_approve_filter);
        searchText = findViewById(R.id.et_search);
        selectAll = findViewById(R.id.cb_select_all);
        listView = findViewById(R.id.lv_orders);
        emptyText = findViewById(R.id.tv_empty);
        submitButton = findViewById(R.id.btn_submit);
        setViewVisibility(approveFilter, !saved && !invoicing);
        setViewVisibility(searchText, saved);
        setViewVisibility(selectAll, saved);
        // Distributors' orders have no invoice made from them in this app.
        setViewVisibility(submitButton, saved || invoicing && (primary ? forDealer && viewModel.getCanCreateDistributorInvoice()
                : viewModel.getCanCreateCustomerInvoice()));
        if (invoicing) {
            ((TextView) submitButton).setText(R.string.order_create_invoices);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        approveFilter.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.order_approve_filters)));
        // indexOf finds null at position 0 when no filter is set, while the PENDING or APPROVED
        // preset from the extras maps to position 1 or 2.
        approveFilter.setSelection(Arrays.asList(APPROVE_FILTERS).indexOf(filter.getApproveFilter()));
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps open details only in history mode; in invoicing mode a tap toggles the row's
            // tick.
            if (!saved && !invoicing) openDetails(orders.get(position));
        });
        approveFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only an actual change reloads, so selecting the entry that already matches the
                // filter, as bindViews does, triggers no second load.
                if (!util.CollectionUtils.isEqual(APPROVE_FILTERS[position], filter.getApproveFilter())) {
                    filter.setApproveFilter(APPROVE_FILTERS[position]);
                    fetchData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search filters only the saved adapter, and it does nothing until
                // showSavedOrders has built one.
                if (savedAdapter != null) savedAdapter.getFilter().filter(s);
            }
        });
        selectAll.setOnClickListener(v -> selectAll(selectAll.isChecked()));
        submitButton.setOnClickListener(v -> {
            if (invoicing) createInvoices();
            else submitSelected();
        });
    }

    @Override
    protected void observeViewModel() {
        viewModel.getOrderList().observe(this, this::showOrders);
    }

    @Override
    protected void fetchData() {
        // Saved mode reads from the device, and the other modes pick the server loader by the
        // primary and forDealer pair.
        if (saved) {
            showSavedOrders();
        } else if (primary && forDealer) {
            app.galrimex.GalriMexListLoader loader = new app.galrimex.GalriMexListLoader(this, this);
            loader.setFilter(filter);
            loader.load();
        } else if (primary) {
            PrimaryOrderListLoader loader = new PrimaryOrderListLoader(this, this);
            loader.setFilter(filter);
            loader.loadList();
        } else if (forDealer) {
            app.norvolia.GalriMexListLoader loader = new app.norvolia.GalriMexListLoader(this, this);
            loader.setFilter(filter);
            loader.fetchOrderList();
        } else {
            FenroBexListLoader loader = new FenroBexListLoader(this, this);
            loader.setFilter(filter);
            loader.loadSecondaryOrders();
        }
    }

    /** An edit made on the order screen shows when the list is back. */
    @Override
    protected void onRestart() {
        super.onRestart();
        fetchData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        if (data instanceof ErrorResult) {
            return;
        }
        // Two loaders answer with paged data whose content is taken, and the others answer with a
        // plain List.
        if (data instanceof GalriMexListResponseData) {
            viewModel.setOrderList(((GalriMexListResponseData) data).getContent());
        } else if (data instanceof RetailerToGalriMexListResponseData) {
            viewModel.setOrderList(((RetailerToGalriMexListResponseData) data).getContent());
        } else if (data instanceof List) {
            viewModel.setOrderList((List<? extends OrderBaseDTO>) data);
        }
    }

    private void showOrders(List<? extends OrderBaseDTO> list) {
        orders.clear();
        orders.addAll(list);
        List<String> rows = new ArrayList<>();
        for (OrderBaseDTO order : orders) {
            rows.add(getString(R.string.order_list_item, order.getId(), party(order), status(this, order),
                    DialogUtils.formatAmount(this, order.getTotalAmount())));
        }
        // Invoicing rows use a checkable layout, and createInvoices reads the ticks by position
        // against orders.
        listView.setAdapter(new ArrayAdapter<>(this, invoicing ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows));
        emptyText.setText(rows.isEmpty() ? getString(R.string.order_list_empty) : "");
    }

    /** Makes an invoice of each ticked order, one after the other ("creating invoice m of n"). */
    private void createInvoices() {
        // Positions never ticked read as false from get(i).
        SparseBooleanArray ticked = listView.getCheckedItemPositions();
        toInvoice.clear();
        for (int i = 0; i < orders.size(); i++) {
            if (ticked.get(i)) toInvoice.add(orders.get(i));
        }
        if (toInvoice.isEmpty()) {
            showMessage(R.string.order_invoice_select_validation);
            return;
        }
        // The success count restarts with each run, and the chain starts at the first ticked
        // order.
        invoiced = 0;
        createInvoice(0);
    }

    /** Invoices the order at this place of the ticked ones; after the last the list shows again. */
    private void createInvoice(int index) {
        // The chain stops once the index passes the last ticked order; for example, three ticked
        // orders run at indexes 0, 1 and 2 and end at 3, which reloads the list and reports the
        // successes.
        if (index == toInvoice.size()) {
            fetchData();
            if (invoiced > 0) {
                showMessageDialog(R.string.dialog_title_success, getString(R.string.order_invoices_created, invoiced));
            }
            return;
        }
        OrderBaseDTO order = toInvoice.get(index);
        // Each answer, success or failure, moves the chain to the next order, so one failure does
        // not stop the run, and only successes are counted.
        ResultListener next = result -> {
            if (!(result.getData() instanceof ErrorResult)) invoiced++;
            createInvoice(index + 1);
        };
        if (primary) {
            // A dealer's order is invoiced by adding a dealer invoice of its lines.
            ElvaRixDTO invoice = new Gson().fromJson(new Gson().toJson(order), ElvaRixDTO.class);
            invoice.setId(null);
            invoice.setOrderId(order.getId());
            new ElvaRixAddPresenter(this, next).addElvaRix(invoice);
        } else if (forDealer) {
            // The progress shows a 1-based place, so the second of three orders shows 2 of 3.
            new EvveMexCreatePresenter(this, next).setProgress(index + 1, toInvoice.size()).fetchInvoice(order.getId());
        } else {
            new InvoiceCreatePresenter(this, next).setProgress(index + 1, toInvoice.size()).fetchInvoice(order.getId());
        }
    }

    private void openDetails(OrderBaseDTO order) {
        // The details fragment reads the id from the shared view model.
        viewModel.setSelectedId(order.getId());
        // The fragment is added on the back stack, so Back or popBackStack returns to this list.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.order_container, new OrderDetailsFragment())
                .addToBackStack(null)
                .commit();
    }

    /** Who the order is of: the customer (and the dealer it orders from), the dealer or the distributor. */
    static String party(OrderBaseDTO order) {
        // A FenroBexDTO without a customer falls through to the later checks.
        if (order instanceof FenroBexDTO && ((FenroBexDTO) order).getCustomer() != null) {
            return ((FenroBexDTO) order).getCustomer().getCustomerName();
        }
        if (order instanceof RetailerToGalriMexDTO) {
            RetailerToGalriMexDTO toDealer = (RetailerToGalriMexDTO) order;
            // For example, customer A ordering from dealer B shows "A → B", and a missing side is
            // left out.
            return (toDealer.getCustomer() == null ? "" : toDealer.getCustomer().getCustomerName())
                    + (toDealer.getDealer() == null ? "" : " \u2192 " + toDealer.getDealer().getName());
        }
        if (order instanceof GalriMexDTO && ((GalriMexDTO) order).getDealer() != null) {
            return ((GalriMexDTO) order).getDealer().getName();
        }
        // The last fallback is the distributor's name, or an empty string when there is none.
        return order.getDistributor() == null ? "" : order.getDistributor().getName();
    }

    /** Closed, or else its approval: pending, approved or rejected. */
    static String status(Context context, OrderBaseDTO order) {
        // A closed order shows as closed whatever its approval state.
        return "CLOSED".equals(order.getStatus()) ? context.getString(R.string.order_status_closed)
                : DialogUtils.getApprovalStatusText(context, order.getIsApproved());
    }

    /** The saved orders of this kind, in the saved-order list of the user's organization. */
    private void showSavedOrders() {
        // Only the saved orders of this kind, as given by the primary and forDealer flags, are
        // read from OrderDao.
        savedOrders = new OrderDao(this).getOrders(primary, forDealer);
        List<OrderBaseDTO> list = new ArrayList<>();
        for (OrderEntity entity : savedOrders) {
            list.add(entity.getOrder());
        }
        // All three adapter classes are used through the same filter, selection and select-all
        // calls.
        if (OrgCodes.isOrgCodeMatched(this, OrgCodes.AKIJ_PLASTICS)) {
            savedAdapter = new app.order3.OrderListAdapter(this, list);
        } else if (OrgCodes.isOrgCodeMatched(this, OrgCodes.AKIJ_FLOUR)) {
            savedAdapter = new app.order2.SavedOrderAdapter(this, list);
        } else {
            savedAdapter = new SavedOrderAdapter(this, list);
        }
        listView.setAdapter(savedAdapter);
        // Any search text still in the box is applied again to the new adapter.
        savedAdapter.getFilter().filter(searchText.getText());
        // The select-all box is reset because the new adapter starts with its own selection.
        selectAll.setChecked(false);
        emptyText.setText(list.isEmpty() ? getString(R.string.order_list_empty) : "");
    }

    /**
     * The returned ids are compared with entity ids in submitSelected.
     */
    private Set<Long> selectedIds() {
        if (savedAdapter instanceof app.order3.OrderListAdapter) {
            return ((app.order3.OrderListAdapter) savedAdapter).getSelectedIds();
        }
        if (savedAdapter instanceof app.order2.SavedOrderAdapter) {
            return ((app.order2.SavedOrderAdapter) savedAdapter).getSelectedIds();
        }
        return ((SavedOrderAdapter) savedAdapter).getSelectedIds();
    }

    private void selectAll(boolean checked) {
        if (savedAdapter instanceof app.order3.OrderListAdapter) {
            ((app.order3.OrderListAdapter) savedAdapter).selectAll(checked);
        } else if (savedAdapter instanceof app.order2.SavedOrderAdapter) {
            ((app.order2.SavedOrderAdapter) savedAdapter).selectAll(checked);
        } else {
            ((SavedOrderAdapter) savedAdapter).selectAll(checked);
        }
    }

    /** Sends each ticked saved order through its kind's submit; the answers come to onSubmitted. */
    private void submitSelected() {
        Set<Long> ids = selectedIds();
        // A null or empty selection sends nothing.
        if (ids == null || ids.isEmpty()) {
            showMessage(R.string.order_saved_select_validation);
            return;
        }
        waiting = 0;
        submitted = 0;
        for (OrderEntity entity : savedOrders) {
            if (!ids.contains(entity.getId())) continue;
            // waiting is counted per order sent, so onSubmitted knows when the last answer is in.
            waiting++;
            OrderBaseDTO order = entity.getOrder();
            // The device's id stays with the saved order; the server gives the order its own.
            order.setId(null);
            // The lambda captures this entity, so each answer deletes the saved order it belongs
            // to.
            ResultListener answer = result -> onSubmitted(entity, result);
            if (primary && forDealer) {
                new SubmitGalriMex(this, answer).submitSavedOrder((GalriMexDTO) order, entity);
            } else if (primary) {
                new PrimaryOrderSubmitter(this, answer).submitSavedOrder((PrimaryOrderDTO) order, entity);
            } else if (forDealer) {
                new RetailerOrderSaveTask(this, answer).submitPendingOrder((RetailerToGalriMexDTO) order, entity);
            } else {
                new FenroBexSaver(this, answer).addFenroBexWithCallback((FenroBexDTO) order, entity);
            }
        }
    }

    /** A saved order the server took leaves the device; once all have answered the list shows again. */
    private void onSubmitted(OrderEntity entity, Result result) {
        // Only orders the server accepted are deleted, so failed ones stay saved for another try.
        if (!(result.getData() instanceof ErrorResult)) {
            new OrderDao(this).delete(entity);
            submitted++;
        }
        // For example, if three orders are sent and two succeed, the third answer brings waiting
        // to 0, the list reloads and the dialog reports 2.
        if (--waiting == 0) {
            showSavedOrders();
            if (submitted > 0) {
                showMessageDialog(R.string.dialog_title_success, getString(R.string.order_saved_submitted, submitted));
            }
        }
    }
}
