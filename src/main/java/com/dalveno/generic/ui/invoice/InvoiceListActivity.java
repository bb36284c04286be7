/*
 * Fills BaseActivity's hooks for layout, extras, views, listeners and loading. fetchData loads
 * through the static load(), and onResult turns any list result it recognises into rows. The
 * static helpers choose the presenter by kind, unwrap the result types into invoices and name each
 * invoice's party. InvoiceDetailsFragment uses party() and calls fetchData after a cancellation. A
 * row tap adds InvoiceDetailsFragment with that invoice on top of the list.
 */
package com.dalveno.generic.ui.invoice;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.ElvaRixDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.RetailerToElvaRixDTO;
import com.dalveno.generic.response.ElvaRixListResponseData;
import com.dalveno.generic.response.RetailerToElvaRixListResponseData;

import java.util.ArrayList;
import java.util.List;

import app.elvarix.ElvaRixListPresenter;
import app.evvemex.EvveMexListPresenter;
import app.invoice.CustomerInvoiceListPresenter;
import base.BaseActivity;
import mvp.Result;
import mvp.ResultListener;
import util.DialogUtils;

/**
 * The invoices of one kind (IS_PRIMARY_ORDER, FOR_DEALER_ORDER, as the orders they are made from):
 * retailers' (customer) invoices, retailer-to-dealer invoices or dealers' invoices. A row opens the
 * invoice's details (InvoiceDetailsFragment).
 */
public class InvoiceListActivity extends BaseActivity implements ResultListener {
    private boolean primary;
    private boolean forDealer;
    /**
     * Final and refilled in place, so the positions in the click listener always match the rows
     * built last.
     */
    private final List<OrderBaseDTO> invoices = new ArrayList<>();
    private ListView listView;
    private TextView emptyText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_invoice_list);
    }

    @Override
    protected void readExtras() {
        primary = getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
        forDealer = getIntent().getBooleanExtra("FOR_DEALER_ORDER", false);
    }

    @Override
    protected void bindViews() {
        setTitle(R.string.invoice_list_title);
        listView = findViewById(R.id.lv_invoices);
        emptyText = findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle args = new Bundle();
            // The invoice goes to the details as a Serializable argument, and the details cast it
            // back to OrderBaseDTO.
            args.putSerializable("INVOICE", invoices.get(position));
            InvoiceDetailsFragment details = new InvoiceDetailsFragment();
            details.setArguments(args);
            // Added rather than replaced, so the list stays underneath; Back pops the details and
            // shows the list again.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.invoice_container, details)
                    .addToBackStack(null)
                    .commit();
        });
    }

    @Override
    protected void fetchData() {
        load(this, this, primary, forDealer);
    }

    @Override
    public void onResult(Result result) {
        List<? extends OrderBaseDTO> list = invoices(result.getData());
        // A result that holds no invoice list leaves the current rows unchanged.
        if (list == null) return;
        invoices.clear();
        invoices.addAll(list);
        List<String> rows = new ArrayList<>();
        for (OrderBaseDTO invoice : invoices) {
            rows.add(getString(R.string.invoice_list_item, invoice.getId(), party(invoice),
                    DialogUtils.formatAmount(this, invoice.getTotalAmount())));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty message shows only when there are no rows; otherwise the text is cleared.
        emptyText.setText(rows.isEmpty() ? getString(R.string.invoice_list_empty) : "");
    }

    /** Loads the invoices of the kind; the listener gets them as invoices() reads them. */
    static void load(Context context, ResultListener listener, boolean primary, boolean forDealer) {
        // Kind to presenter: primary and forDealer go to ElvaRix, forDealer alone to EvveMex,
        // anything else to customer invoices, so primary without forDealer also lists customer
        // invoices.
        if (primary && forDealer) {
            new ElvaRixListPresenter(context, listener).loadList();
        } else if (forDealer) {
            new EvveMexListPresenter(context, listener).loadList();
        } else {
            new CustomerInvoiceListPresenter(context, listener).loadList();
        }
    }

    /** The invoices a list presenter's result holds, or null for any other result. */
    @SuppressWarnings("unchecked")
    static List<? extends OrderBaseDTO> invoices(Object data) {
        // The two wrapper types give up their content, and a bare List is taken as the invoices as
        // it is. Anything else returns null, which onResult takes as a result that is not an
        // invoice list.
        if (data instanceof ElvaRixListResponseData) return ((ElvaRixListResponseData) data).getContent();
        if (data instanceof RetailerToElvaRixListResponseData) return ((RetailerToElvaRixListResponseData) data).getContent();
        return data instanceof List ? (List<? extends OrderBaseDTO>) data : null;
    }

    /** Who the invoice is for: the dealer, or the customer (retailer). */
    static String party(OrderBaseDTO invoice) {
        // A dealer invoice with no dealer gives an empty string. A customer or retailer-to-dealer
        // invoice with no customer, and any other type, also gives an empty string.
        if (invoice instanceof ElvaRixDTO) {
            return ((ElvaRixDTO) invoice).getDealer() == null ? "" : ((ElvaRixDTO) invoice).getDealer().getName();
        }
        CustomerDTO customer = invoice instanceof RetailerToElvaRixDTO ? ((RetailerToElvaRixDTO) invoice).getCustomer()
                : invoice instanceof CustomerInvoiceDTO ? ((CustomerInvoiceDTO) invoice).getCustomer() : null;
        return customer == null ? "" : customer.getCustomerName();
    }
}
