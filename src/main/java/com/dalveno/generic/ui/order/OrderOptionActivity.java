package com.dalveno.generic.ui.order;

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
 * Picks which orders to list: retailers' (secondary), distributors' (primary), retailer-to-dealer
 * or dealers' orders. Each list opens with this screen's ORDER_TYPE, as the menus give it:
 * ORDER_HISTORY_FROM_REPORT, PENDING_ORDER_HISTORY (those waiting for approval),
 * ORDER_WAITING_FOR_INVOICE, ORDER_HISTORY_FROM_SUMMARY (each kind's order summary) or SAVED_ORDER
 * (the orders saved on the device).
 */
public class OrderOptionActivity extends BaseActivity {
    private static final int SPAN_COUNT = 2;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_order_option);
    }

    @Override
    protected void bindData() {
        List<IntentMenuItem> items = new ArrayList<>();
        items.add(item(R.string.order_option_secondary, R.drawable.ic_order_cart, false, false));
        items.add(item(R.string.order_option_primary, R.drawable.ic_distributor, true, false));
        items.add(item(R.string.order_option_retailer_to_dealer, R.drawable.ic_order_list, false, true));
        items.add(item(R.string.order_option_dealer, R.drawable.ic_dealer, true, true));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(new MenuGridAdapter(this, this, items));
    }

    private IntentMenuItem item(int titleId, int icon, boolean primary, boolean forDealer) {
        // From the summary menu each kind opens its order summary instead of its list.
        boolean summary = "ORDER_HISTORY_FROM_SUMMARY".equals(getIntent().getStringExtra("ORDER_TYPE"));
        Intent intent = new Intent(this, summary ? OrderSummaryActivity.class : OrderListActivity.class)
                .putExtra("ORDER_TYPE", getIntent().getStringExtra("ORDER_TYPE"))
                .putExtra("IS_PRIMARY_ORDER", primary)
                .putExtra("FOR_DEALER_ORDER", forDealer);
        return new IntentMenuItem(getString(titleId), icon, intent);
    }
}
