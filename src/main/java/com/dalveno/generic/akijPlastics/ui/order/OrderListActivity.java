/*
 * Lists the akijPlastics orders, filters them by a search text and shows a chosen order's details
 * on the same screen. onCreate reads the optional customer, sets distributor mode on the
 * activity-scoped FenroBexViewModel2 from IS_PRIMARY_ORDER, wires the list and the search, then
 * loads the orders. A row click stores the order id, hides the list and adds OrderDetailsFragment
 * to the back stack. A back stack listener shows the list again once the stack is empty.
 * OrderDetailsFragment calls loadOrders after an approval.
 */
package com.dalveno.generic.akijPlastics.ui.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.akijPlastics.FenroBexListRequestDto;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponseData;

import app.gartetia.FenroBexListTask;
import app.order3.FenroBexListAdapter;
import app.order3.FenroBexViewModel2;
import mvp.Result;
import mvp.ResultListener;

/**
 * The akijPlastics secondary orders of a customer (CUSTOMER_DETAILS_KEY; all, without one), with a
 * search; a row opens the order's details (OrderDetailsFragment), where it can be approved.
 */
public class OrderListActivity extends AppCompatActivity implements ResultListener {
    private ListView orders;
    private EditText search;
    private FenroBexListAdapter adapter;
    /**
     * Null when the intent has no customer; the orders of every customer are then requested.
     */
    private CustomerDTO customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.akij_plastics_order_list_activity);
        setTitle(R.string.customer_menu_order_list);
        customer = (CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
        // Scoped to this activity and shared with OrderDetailsFragment, which reads the selected
        // id from it.
        FenroBexViewModel2 viewModel = new ViewModelProvider(this).get(FenroBexViewModel2.class);
        // Defaults to false when the extra is absent.
        viewModel.setDistributorMode(getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false));
        orders = findViewById(R.id.lv_orders);
        search = findViewById(R.id.et_search);
        View list = findViewById(R.id.ll_list);
        orders.setOnItemClickListener((parent, view, position, id) -> {
            // The id must be stored before the fragment is added, because the fragment loads the
            // details for it as soon as its view is created.
            viewModel.setSelectedOrderId(adapter.getItem(position).getId());
            list.setVisibility(View.GONE);
            // Adding the transaction to the back stack lets Back remove the details and bring the
            // list back.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_details, new OrderDetailsFragment())
                    .addToBackStack(null).commit();
        });
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                list.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first list arrives; text typed before then is
                // applied when the list comes.
                if (adapter != null) adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loadOrders();
    }

    /** Loads the orders again, e.g. after one was approved. */
    void loadOrders() {
        FenroBexListRequestDto request = new FenroBexListRequestDto();
        request.setCustomerId(customer == null ? null : customer.getId());
        // The list comes back through onResult.
        new FenroBexListTask(this, this).loadList(request);
    }

    @Override
    public void onResult(Result result) {
        if (FenroBexListTask.taskId.equals(result.getRequestCode()) && result.getData() instanceof FenroBexListResponseData) {
            // Each load builds a new adapter that replaces the old one.
            adapter = new FenroBexListAdapter(this, ((FenroBexListResponseData) result.getData()).getList(), true);
            orders.setAdapter(adapter);
            // Reapplies the current search text, so a reload keeps the filter.
            adapter.getFilter().filter(search.getText());
        }
    }
}
