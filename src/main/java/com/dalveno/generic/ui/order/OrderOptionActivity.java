package com.dalveno.generic.ui.order;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.PlaceholderActivity;
import com.dalveno.generic.ui.dashboard.DashboardMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import model2.MenuItem2;
import model2.OptionMenuItem;

/**
 * Not joined yet: opens and shows its title. From the summary menu (ORDER_TYPE
 * ORDER_HISTORY_FROM_SUMMARY) it offers the kinds of order whose summary it opens.
 */
public class OrderOptionActivity extends PlaceholderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("ORDER_HISTORY_FROM_SUMMARY".equals(getIntent().getStringExtra("ORDER_TYPE"))) {
            List<MenuItem2> kinds = new ArrayList<>();
            for (boolean primary : new boolean[] {false, true}) {
                Bundle kind = new Bundle();
                kind.putBoolean("IS_PRIMARY_ORDER", primary);
                kinds.add(new OptionMenuItem(getString(primary ? R.string.common_primary : R.string.common_secondary),
                        R.drawable.ic_order, OrderSummaryActivity.class, kind));
            }
            RecyclerView menu = new RecyclerView(this);
            menu.setLayoutManager(new GridLayoutManager(this, 3));
            menu.setAdapter(new DashboardMenuAdapter(this, kinds));
            setContentView(menu);
        }
    }
}
