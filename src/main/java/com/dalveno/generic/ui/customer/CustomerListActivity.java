/*
 * Loads customers in pages of PAGE_SIZE through CustomerListFetch, which answers in onResult. Each
 * page is cut down to the chosen market when there is one, then appended to CustomerListViewModel,
 * whose observer rebuilds the list's adapter in showCustomers. The fields page, loading and
 * lastPage carry the paging state between reload, fetchPage, onBottomReached and onResult, and the
 * adapter asks for more through onBottomReached. bindClickListeners uses the views found in
 * bindViews, so it must run after it.
 */
package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.response.CustomerListResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.LastLocation;
import app.customer.CustomerListAdapter;
import app.customer.CustomerListViewModel;
import app.customer.PagingListener;
import app.customer.SelectedCustomerViewModel;
import base.BaseActivity;
import customer.api.CustomerListFetch;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;

/**
 * The customers, fetched page by page as the list reaches its end and searched by name, code or
 * mobile. Opened from the dashboard menu, or from today's task with MARKET_KEY (only that market's
 * customers). A row opens the details; the add button the customer request form.
 */
public class CustomerListActivity extends BaseActivity implements ResultListener, PagingListener {
    /**
     * A page shorter than this ends the paging: 20 rows back may mean more pages, while 13 rows
     * back means this was the last page.
     */
    static final int PAGE_SIZE = 20;
    /**
     * The two request codes tell the details screen and the request form apart in
     * onActivityResult.
     */
    private static final int DETAILS_REQUEST_CODE = 1031;
    private static final int ADD_REQUEST_CODE = 1032;

    private EditText searchInput;
    private ListView listView;
    private Button addButton;
    private CustomerListAdapter adapter;
    private CustomerListViewModel viewModel;
    private SelectedCustomerViewModel selectedViewModel;
    private MarketDTO market;
    private boolean fromTodaysTask;
    /**
     * Zero-based index of the page last asked for.
     */
    private int page;
    /**
     * Set from fetchPage until its answer arrives, so the adapter's bottom callback cannot start a
     * second fetch in the meantime.
     */
    private boolean loading;
    /**
     * Set once a short page or an error comes back, and no further page is asked for until reload
     * clears it.
     */
    private boolean lastPage;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_customer_list);
    }

    @Override
    protected void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            market = (MarketDTO) bundle.getSerializable("MARKET_KEY");
            fromTodaysTask = bundle.getBoolean("FROM_TODAYS_TASK", false);
        }
    }

    @Override
    protected void createViewModel() {
        viewModel = new ViewModelProvider(this).get(CustomerListViewModel.class);
        selectedViewModel = new ViewModelProvider(this).get(SelectedCustomerViewModel.class);
    }

    @Override
    protected void bindViews() {
        searchInput = findViewById(R.id.et_search);
        listView = findViewById(R.id.lv_customer);
        addButton = findViewById(R.id.btn_add_customer);
    }

    @Override
    protected void bindClickListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> openDetails(adapter.getItem(position)));
        addButton.setOnClickListener(view -> startActivityForResult(new Intent(this, CustomerRequestActivity.class), ADD_REQUEST_CODE));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the first page arrives there is no adapter, so typing is ignored here;
                // showCustomers applies the text later.
                if (adapter != null) adapter.getFilter().filter(s);
            }
        });
    }

    @Override
    protected void observeViewModel() {
        viewModel.getCustomers().observe(this, customers -> showCustomers(customers));
    }

    @Override
    protected void loadInitialData() {
        reload();
    }

    private void reload() {
        // Paging restarts at the first page and the held list is emptied before asking again, so a
        // reload never appends to stale rows.
        loading = true;
        page = 0;
        lastPage = false;
        viewModel.clearCustomers();
        fetchPage();
    }

    private void fetchPage() {
        loading = true;
        CustomerListFetch fetch = new CustomerListFetch(this, this);
        fetch.setPage(page);
        fetch.setPageSize(PAGE_SIZE);
        fetch.fetchList();
    }

    /** The adapter asks for the next page when its last row binds while it is not loading. */
    @Override
    public void onBottomReached(boolean shouldLoadData) {
        if (shouldLoadData && !loading && !lastPage) {
            page++;
            fetchPage();
        }
    }

    @Override
    public void onResult(Result result) {
        // Results of any other request are ignored; CollectionUtils.isEqual compares the two
        // request codes.
        if (result == null || !CollectionUtils.isEqual(result.getRequestCode(), CustomerListFetch.requestCode)) return;
        loading = false;
        if (result.getData() instanceof ErrorResult) {
            // An error stops the paging. Showing the held list again builds a new adapter whose
            // flag is set, so it asks for no more pages.
            lastPage = true;
            showCustomers(viewModel.getCustomers().getValue());
            return;
        }
        List<CustomerDTO> content = ((CustomerListResponseData) result.getData()).getContent();
        // This is judged on the rows the server sent, before the market filter, so filtering rows
        // out does not end the paging early.
        lastPage = content.size() < PAGE_SIZE;
        List<CustomerDTO> customers = new ArrayList<>();
        for (CustomerDTO customer : content) {
            if (market == null || inMarket(customer)) customers.add(customer);
        }
        // A full page with no customer of the market adds no rows, so nothing would reach the
        // bottom again, and the next page is asked for at once. For example, page 3 returning 20
        // rows of other markets leads straight to page 4. fetchPage sets loading again before the
        // empty append below.
        if (market != null && !lastPage && customers.isEmpty()) {
            page++;
            fetchPage();
        }
        viewModel.appendCustomers(customers);
    }

    private boolean inMarket(CustomerDTO customer) {
        // A customer without a market list never matches; a match needs the same id on any
        // non-null market in the list.
        if (customer.getMarketList() == null) return false;
        for (MarketDTO item : customer.getMarketList()) {
            if (item != null && CollectionUtils.isSameId(item.getId(), market.getId())) return true;
        }
        return false;
    }

    /**
     * A new adapter for each page: its loading flag is fixed when it is made, so the last page's
     * adapter asks for no more. The scroll position and the search typed so far are kept.
     */
    private void showCustomers(List<CustomerDTO> customers) {
        // Distances are only worked out when a last device position is known.
        boolean showDistance = LastLocation.lastLatLng != null;
        adapter = new CustomerListAdapter(this, customers, loading || lastPage, showDistance, false,
                false, fromTodaysTask);
        adapter.setPagingListener(this);
        // Distances are keyed by customer id, so two rows with the same id share one distance. The
        // latitudes are passed before the longitudes.
        if (showDistance && customers != null) {
            Map<Long, Double> distances = new HashMap<>();
            for (CustomerDTO customer : customers) {
                distances.put(customer.getId(), CollectionUtils.calculateDistance(customer.getLatitude(),
                        LastLocation.lastLatLng.latitude, customer.getLongitude(), LastLocation.lastLatLng.longitude));
            }
            adapter.setDistances(distances);
        }
        // Swapping the adapter would jump the list back to the top, so the first visible row is
        // restored after it.
        int first = listView.getFirstVisiblePosition();
        listView.setAdapter(adapter);
        listView.setSelection(first);
        // The new adapter starts unfiltered, so the search text already typed is applied to it
        // again.
        if (searchInput.length() > 0) adapter.getFilter().filter(searchInput.getText());
    }

    private void openDetails(CustomerDTO customer) {
        // The selection is recorded in the shared view model before the details open.
        selectedViewModel.setSelectedCustomer(customer);
        Intent intent = new Intent(this, CustomerDetailsActivity.class);
        intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
        startActivityForResult(intent, DETAILS_REQUEST_CODE);
    }

    /** An added, approved or rejected customer changes the list: it is fetched again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the details or the request form reloads; a cancel leaves the list
        // and its page as they are.
        if ((requestCode == DETAILS_REQUEST_CODE || requestCode == ADD_REQUEST_CODE) && resultCode == RESULT_OK) {
            reload();
        }
    }
}
