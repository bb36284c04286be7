/*
 * Shows three tiles in a three-column grid, for customers, distributors and projects. Each tile
 * opens EngagementListActivity with its VISIT_FOR name and forwards the VISIT_TYPE this screen was
 * started with unchanged; a missing VISIT_TYPE is forwarded as null.
 */
package com.dalveno.generic.ui.engagement;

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
 * Picks whose engagements to list: customers', distributors' or projects'. The list opens with
 * this screen's VISIT_TYPE: PENDING_VISIT_LIST (the team's pending menu, to approve them) or
 * VISIT_HISTORY_FROM_REPORT (the report menu).
 */
public class EngagementOptionActivity extends BaseActivity {
    private static final int SPAN_COUNT = 3;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_engagement_option);
    }

    @Override
    protected void bindData() {
        List<IntentMenuItem> items = new ArrayList<>();
        items.add(item(R.string.engagement_option_customer, VisitFor.VISIT_FOR_CUSTOMER));
        items.add(item(R.string.engagement_option_distributor, VisitFor.VISIT_FOR_DISTRIBUTOR));
        // The project name as VISIT_FOR is enough to put the list into project mode, which then
        // uses the site loaders.
        items.add(item(R.string.engagement_option_project, VisitFor.VISIT_FOR_PROJECT));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(new MenuGridAdapter(this, this, items));
    }

    private IntentMenuItem item(int titleId, VisitFor visitFor) {
        Intent intent = new Intent(this, EngagementListActivity.class)
                .putExtra("VISIT_FOR", visitFor.getName())
                .putExtra("VISIT_TYPE", getIntent().getStringExtra("VISIT_TYPE"));
        return new IntentMenuItem(getString(titleId), R.drawable.ic_visit_list_new, intent);
    }
}
