package com.dalveno.generic.ui.invoice;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

import adapter.MenuGridAdapter;
import base.BaseActivity;
import model2.IntentMenuItem;

/**
 * Picks which invoices to list, by the orders they are made from: retailers' (customer) invoices,
 * retailer-to-dealer invoices or dealers' invoices. From the summary menu (TYPE
 * INVOICE_HISTORY_FROM_SUMMARY) each kind opens its invoice summary instead of its list.
 */
public class InvoiceOptionActivity extends BaseActivity {
    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_order_option);
    }

    @Override
    protected void bindData() {
        List<IntentMenuItem> items = new ArrayList<>();
        items.add(item(R.string.invoice_option_customer, R.drawable.ic_invoice_new, false, false));
        items.add(item(R.string.invoice_option_retailer_to_dealer, R.drawable.ic_order_list, false, true));
        items.add(item(R.string.invoice_option_dealer, R.drawable.ic_dealer, true, true));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new MenuGridAdapter(this, this, items));
    }

    private IntentMenuItem item(int titleId, int icon, boolean primary, boolean forDealer) {
        boolean summary = "INVOICE_HISTORY_FROM_SUMMARY".equals(getIntent().getStringExtra("TYPE"));
        Intent intent = new Intent(this, summary ? InvoiceSummaryActivity.class : InvoiceListActivity.class)
                .putExtra("IS_PRIMARY_ORDER", primary)
                .putExtra("FOR_DEALER_ORDER", forDealer);
        return new IntentMenuItem(getString(titleId), icon, intent);
    }
}
