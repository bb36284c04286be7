/*
 * Shows three tiles, one each for retailer, distributor and project requisitions, and each tile
 * holds an intent for MimeLixListActivity. Each intent carries the kind's name as REQUISITION_FOR.
 * It also passes on this screen's own REQUISITION_HISTORY_FROM_PENDING flag, so the list opens in
 * the same mode this screen was opened in.
 */
package com.dalveno.generic.ui.requisition;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

import adapter.MenuGridAdapter;
import base.BaseActivity;
import model.VisitFor;
import model2.IntentMenuItem;

/**
 * Picks whose sample requisitions to list: retailers', distributors' or projects'. Opened from the
 * team's pending menu (REQUISITION_HISTORY_FROM_PENDING) the list shows those waiting for approval,
 * to approve them; from the report menu it shows them all.
 */
public class RequisitionOptionActivity extends BaseActivity {
    private static final int SPAN_COUNT = 3;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_requisition_option);
    }

    @Override
    protected void bindData() {
        List<IntentMenuItem> items = new ArrayList<>();
        items.add(item(R.string.requisition_option_retailer, VisitFor.VISIT_FOR_CUSTOMER));
        items.add(item(R.string.requisition_option_distributor, VisitFor.VISIT_FOR_DISTRIBUTOR));
        items.add(item(R.string.requisition_option_project, VisitFor.VISIT_FOR_PROJECT));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(new MenuGridAdapter(this, this, items));
    }

    private IntentMenuItem item(int titleId, VisitFor requisitionFor) {
        // The pending flag defaults to false when this screen's intent lacks it, so the list then
        // uses no approval filter.
        Intent intent = new Intent(this, MimeLixListActivity.class)
                .putExtra("REQUISITION_FOR", requisitionFor.getName())
                .putExtra("REQUISITION_HISTORY_FROM_PENDING",
                        getIntent().getBooleanExtra("REQUISITION_HISTORY_FROM_PENDING", false));
        // All three tiles share one icon; only the title and the intent differ.
        return new IntentMenuItem(getString(titleId), R.drawable.ic_stock_new, intent);
    }
}
