package com.dalveno.generic.ui.productReturn;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalveno.drinkwell.R;

import base.BaseActivity;

/**
 * The return lists the report and pending menus open: customers' and distributors' returns, each
 * opened with this screen's extras (TYPE: RETURN_LIST_FROM_REPORT, or PENDING_RETURN_LIST for those
 * waiting for approval).
 */
public class ReturnOptionActivity extends BaseActivity {
    private ListView listView;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_item_list);
    }

    @Override
    protected void bindViews() {
        listView = findViewById(R.id.lv_items);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[] {
                getString(R.string.return_option_customer), getString(R.string.return_option_distributor)}));
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ReturnListActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent.putExtra("IS_PRIMARY", position == 1));
        });
    }
}
