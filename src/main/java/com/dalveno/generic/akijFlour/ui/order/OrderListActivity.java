/*
 * Shows the akijFlour secondary orders and opens the details of the one a row picks. fetchData
 * asks FenroBexListTask for the orders of the given customer, or of all customers when none is
 * given. A row click stores the order id in the activity-scoped FenroBexViewModel and asks
 * FenroBexDetailsTask for that order. Both tasks report back to onResult, which tells them apart
 * by request code and data type: a list replaces the adapter, and an order goes into the view
 * model and opens the details dialog once.
 */
package com.dalveno.generic.akijFlour.ui.order;

import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.dto.akijFlour.FenroBexListRequestDto;
import com.dalveno.generic.response.akijFlour.FenroBexListResponseData;

import app.fenrobex.FenroBexDetailsTask;
import app.fenrobex.FenroBexListTask;
import app.order2.FenroBexListAdapter;
import app.order2.FenroBexViewModel;
import base.BaseActivity;
import mvp.Result;
import mvp.ResultListener;

/**
 * The akijFlour secondary orders: the customer's given (CUSTOMER_DETAILS_KEY), else all. A row
 * opens the order's details (OrderDetailsFragment), where one that waits is approved or rejected
 * by a user who may approve secondary orders; the list and the details are then loaded again.
 */
public class OrderListActivity extends BaseActivity implements ResultListener {
    /**
     * Null when the intent has no customer; the request then carries no customer id, and the
     * adapter gets true as its third argument.
     */
    private CustomerDTO customer;
    private FenroBexViewModel viewModel;
    private FenroBexListAdapter adapter;
    private ListView listView;
    private TextView emptyText;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_item_list);
    }

    @Override
    protected void readExtras() {
        customer = (CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
    }

    @Override
    protected void createViewModel() {
        // Scoped to this activity, so any of its fragments that asks a ViewModelProvider of this
        // activity for this class gets this same instance.
        viewModel = new ViewModelProvider(this).get(FenroBexViewModel.class);
    }

    @Override
    protected void bindViews() {
        setTitle(R.string.customer_menu_order_list);
        listView = findViewById(R.id.lv_items);
        emptyText = findViewById(R.id.tv_empty);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The list view gets its adapter only in onResult, so a row can be clicked only after
            // the adapter exists.
            viewModel.setOrderId(adapter.getItem(position).getId());
            // The id is kept in the view model so that reload can ask for the same order again.
            new FenroBexDetailsTask(this, this).loadDetails(viewModel.getOrderId());
        });
    }

    @Override
    protected void fetchData() {
        FenroBexListRequestDto request = new FenroBexListRequestDto();
        // A null customer id asks for every customer's orders.
        request.setCustomerId(customer == null ? null : customer.getId());
        new FenroBexListTask(this, this).loadList(request);
    }

    /** After an approval: the list, and the order's details, as the server now has them. */
    void reload() {
        fetchData();
        // Uses the id stored by the last row click.
        new FenroBexDetailsTask(this, this).loadDetails(viewModel.getOrderId());
    }

    @Override
    public void onResult(Result result) {
        Object data = result.getData();
        // One listener serves both tasks, so both the request code and the data's type must match;
        // a result that matches neither branch is ignored.
        if (FenroBexListTask.requestCode.equals(result.getRequestCode()) && data instanceof FenroBexListResponseData) {
            // A new adapter is built on each result and replaces the old one.
            adapter = new FenroBexListAdapter(this, ((FenroBexListResponseData) data).getList(), customer == null);
            listView.setAdapter(adapter);
            // An empty string clears the message once there are rows.
            emptyText.setText(adapter.getCount() == 0 ? getString(R.string.order_list_empty) : "");
        } else if (FenroBexDetailsTask.requestCode.equals(result.getRequestCode()) && data instanceof FenroBexDto) {
            viewModel.setFenroBex((FenroBexDto) data);
            // The tag check stops a second dialog from opening when details arrive again, as after
            // reload; then only the view model is updated.
            if (getSupportFragmentManager().findFragmentByTag("details") == null) {
                new OrderDetailsFragment().show(getSupportFragmentManager(), "details");
            }
        }
    }
}
