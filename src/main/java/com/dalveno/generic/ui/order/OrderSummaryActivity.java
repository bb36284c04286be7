package com.dalveno.generic.ui.order;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.order.OrderSummaryLoader;
import app.order.OrderSummaryViewModel;
import model2.FragmentTab;
import mvp.Result;
import mvp.ResultListener;

/**
 * The order summary of one kind of order (IS_PRIMARY_ORDER, FOR_DEALER_ORDER): the tabs
 * OrderSummaryViewModel builds (user, product, then dealer, customer or distributor), each with
 * its rows and a total row. With ORDER_TYPE SAVED_ORDER it sums the orders saved on the device
 * (order type 1); otherwise the orders of that kind on the server (order type 2), with their
 * ordered-product summary.
 */
public class OrderSummaryActivity extends AppCompatActivity implements ResultListener {
    private OrderSummaryViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.navigation_summary);
        DataBindingUtil.setContentView(this, R.layout.activity_order_summary);
        boolean primary = getIntent().getBooleanExtra("IS_PRIMARY_ORDER", false);
        boolean dealerMode = getIntent().getBooleanExtra("FOR_DEALER_ORDER", false);
        viewModel = new ViewModelProvider(this).get(OrderSummaryViewModel.class);
        viewModel.setOrderType("SAVED_ORDER".equals(getIntent().getStringExtra("ORDER_TYPE")) ? 1 : 2);
        viewModel.setDealerMode(dealerMode);
        viewModel.setPrimary(primary);
        // The user tab names the subordinates and lists those without orders too.
        viewModel.getCustomers().observe(this, viewModel::setCustomers);
        showTabs(this, viewModel.getTabs());
        if (viewModel.getOrderType() == 2) {
            OrderSummaryLoader loader = new OrderSummaryLoader(this, this);
            loader.loadOrders(primary, dealerMode);
            if (viewModel.isProductSummaryEnabled()) loader.loadProductSummaries(primary, dealerMode);
        }
    }

    /** Shows the tabs in the screen's tab_layout, each tab's fragment in tab_content, the first selected. */
    public static void showTabs(AppCompatActivity activity, List<FragmentTab> tabs) {
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        for (FragmentTab tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTitle()), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.tab_content, tabs.get(tab.getPosition()).getFragment())
                        .commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (!tabs.isEmpty()) tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        if (result.getRequestCode().equals(OrderSummaryLoader.ordersLoaded) && result.getData() instanceof Integer) {
            viewModel.loadOrdersFromCache();
        } else if (result.getRequestCode().equals(OrderSummaryLoader.productsLoaded) && result.getData() instanceof List) {
            viewModel.buildProductSummaries((List<OrderedProductSummaryDTO>) result.getData());
        }
    }
}
