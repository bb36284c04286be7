/*
 * Shows the saved-order menu as a three-column tile grid. It takes its items from SavedOrderMenu
 * and renders them with the same DashboardMenuAdapter the dashboard uses.
 */
package com.dalveno.generic.ui.report;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.dashboard.DashboardMenuAdapter;

import java.util.ArrayList;

import app.common.SavedOrderMenu;
import base.BaseActivity;

/** What the user saved on the device to submit later: the saved-order menu (SavedOrderMenu). */
public class SaveListActivity extends BaseActivity {
    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_order_option);
    }

    @Override
    protected void bindData() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The items are copied into a new ArrayList, so the adapter holds its own list rather than
        // the one SavedOrderMenu returned.
        recyclerView.setAdapter(new DashboardMenuAdapter(this, new ArrayList<>(SavedOrderMenu.getSavedOrderItems(this))));
    }
}
