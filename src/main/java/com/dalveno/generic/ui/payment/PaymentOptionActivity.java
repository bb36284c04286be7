/*
 * Builds a grid menu of up to three entries that each open PaymentListActivity, adding an entry
 * only when the user has the matching permission or module. listIntent copies every extra this
 * activity received, so the incoming PAYMENT_TYPE reaches the list, and each entry then adds
 * IS_PRIMARY or FOR_DEALER to pick which list it shows.
 */
package com.dalveno.generic.ui.payment;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

import adapter.MenuGridAdapter;
import app.common.ModulePermissions;
import app.common.UserPermissions;
import base.BaseActivity;
import model.Feature;
import model.Permission;
import model2.IntentMenuItem;

/**
 * The payment lists the user may open, from the report menu (PAYMENT_HISTORY_FROM_REPORT) or the
 * team's pending menu (PENDING_PAYMENT_HISTORY, payments waiting for approval): the customers',
 * the distributors' and the dealers'. PAYMENT_TYPE is handed on to the list.
 */
public class PaymentOptionActivity extends BaseActivity {
    /**
     * Three columns, so the up to three entries fit in one row.
     */
    private static final int SPAN_COUNT = 3;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_payment_option);
    }

    @Override
    protected void bindData() {
        List<IntentMenuItem> items = new ArrayList<>();
        // The customer entry depends on a user permission, the other two on enabled modules; with
        // none of them the grid is empty.
        if (UserPermissions.hasPermission(this, Permission.VIEW_CUSTOMER_PAYMENT)) {
            items.add(new IntentMenuItem(getString(R.string.payment_customer_list), R.drawable.ic_payment_list_new_icon,
                    listIntent()));
        }
        if (ModulePermissions.hasModule(this, Feature.DISTRIBUTOR)) {
            // The flag is put after the copied extras, so it overrides any IS_PRIMARY that came
            // in.
            items.add(new IntentMenuItem(getString(R.string.payment_distributor_list), R.drawable.ic_payment_list_new_icon,
                    listIntent().putExtra("IS_PRIMARY", true)));
        }
        if (ModulePermissions.hasModule(this, Feature.DEALER)) {
            items.add(new IntentMenuItem(getString(R.string.payment_dealer_list), R.drawable.ic_payment_list_new_icon,
                    listIntent().putExtra("FOR_DEALER", true)));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(new MenuGridAdapter(this, this, items));
    }

    private Intent listIntent() {
        Intent intent = new Intent(this, PaymentListActivity.class);
        // getExtras is null when the activity was started without extras, hence the guard.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        return intent;
    }
}
