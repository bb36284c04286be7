/*
 * Loads and shows the dashboard figures for the selection held in the activity-scoped
 * TargetViewModel. Each time targetReached is set, load starts the permitted requests: targets go
 * through VelviRenApi with callbacks built by amount, and the other figures go through loaders
 * that report to onResult by request code. Every result is stored in TargetViewModel or
 * DashboardViewModel. The observers registered in onViewCreated turn those LiveData values into
 * text, so a figure's line is redrawn whenever its value changes, whichever request set it.
 * Visibility of each permission-gated line is fixed once, when the view is created.
 */
package com.dalveno.generic.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerVisitSummaryDTO;
import com.dalveno.generic.dto.OrderAmountAndCountDto;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.generic.response.DateWiseMarketSecondaryTargetAmountResponse;
import com.dalveno.generic.response.MarketFenroBexAchievedAmountOfMonthResponse;
import com.dalveno.generic.response.MarketFenroBexTargetAmountOfMonthResponse;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import api.target.VelviRenApi;
import app.common.ApiClients;

import app.dashboard.TargetViewModel;
import app.dashboard2.DashboardViewModel;
import app.dashboard3.DistributorVisitSummaryFetcher;
import app.dashboard3.NewCustomerCountFetcher;
import app.dashboard3.NewDistributorCountFetcher;
import app.filter.InvoiceSelection;
import app.invoice.InvoiceTotalPresenter;
import app.payment.total.CustomerPaymentTotalTask;
import app.quadero.OrderTotalOfDayLoader;
import app.quadero.OrderedRetailerCountLoader;
import app.zaltaro.PlannedRetailerCountLoader;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Response;
import u1.DashboardV2TabFragmentBinding;
import util.DateUtils;
import util.DialogUtils;

/**
 * The figures of dashboard v2 for the activity's selection, loaded again whenever the selection
 * changes: the orders (amount and count), the retailers who ordered, the invoice and payment
 * totals and the planned retailers; and, by permission, the distributor visits and the new
 * customers and distributors of the day, the markets' order, delivery and collection targets of the
 * day and their order target of the month with the amount achieved.
 */
public class DashboardV2TabFragment extends Fragment implements ResultListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the observers use the view lifecycle,
     * so they stop before it is cleared.
     */
    private DashboardV2TabFragmentBinding binding;
    private TargetViewModel targetViewModel;
    /**
     * Supplies the flags and LiveData for distributor visits and new customers and distributors;
     * TargetViewModel supplies all the others and the selection.
     */
    private DashboardViewModel dashboardViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dashboard_v2_tab_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        targetViewModel = new ViewModelProvider(requireActivity()).get(TargetViewModel.class);
        dashboardViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // Visibility follows the same checks that load uses to decide which requests to send, so a
        // hidden figure is never requested; the invoice, payment and planned-retailer lines keep
        // the visibility the layout gives them.
        DialogUtils.setVisible(binding.tvOrderTotal, targetViewModel.isViewFenroBexAllowed());
        DialogUtils.setVisible(binding.tvOrderedRetailers, targetViewModel.isViewFenroBexAllowed());
        DialogUtils.setVisible(binding.tvDistributorVisits, dashboardViewModel.getDashboardDistributorVisitSummary());
        DialogUtils.setVisible(binding.tvNewCustomers, dashboardViewModel.getNewCustomerCount());
        DialogUtils.setVisible(binding.tvNewDistributors, dashboardViewModel.getNewDistributorCount());
        DialogUtils.setVisible(binding.tvOrderTarget, targetViewModel.isOrderTargetDayAllowed());
        DialogUtils.setVisible(binding.tvDeliveryTarget, targetViewModel.isDeliveryTargetDayAllowed());
        DialogUtils.setVisible(binding.tvCollectionTarget, targetViewModel.isCollectionTargetDayAllowed());
        DialogUtils.setVisible(binding.tvMonthTarget, targetViewModel.isOrderTargetMonthAllowed());

        // Amount and count share one line, so a change to either redraws both from their current
        // values.
        targetViewModel.getOrderValue().observe(getViewLifecycleOwner(), value -> showOrders());
        targetViewModel.getOrderCount().observe(getViewLifecycleOwner(), value -> showOrders());
        targetViewModel.getRetailerCount().observe(getViewLifecycleOwner(), count ->
                show(binding.tvOrderedRetailers, R.string.dashboard_v2_ordered_retailers, count));
        targetViewModel.getInvoiceValue().observe(getViewLifecycleOwner(), total ->
                show(binding.tvInvoiceTotal, R.string.dashboard_v2_invoice_total, total));
        targetViewModel.getCollectionValue().observe(getViewLifecycleOwner(), total ->
                show(binding.tvPaymentTotal, R.string.dashboard_v2_payment_total, total));
        targetViewModel.getRouteCount().observe(getViewLifecycleOwner(), count ->
                show(binding.tvPlannedRetailers, R.string.dashboard_v2_planned_retailers, count));
        dashboardViewModel.getCustomerVisitSummary().observe(getViewLifecycleOwner(), this::showDistributorVisits);
        dashboardViewModel.getNewCustomerCountLive().observe(getViewLifecycleOwner(), count ->
                show(binding.tvNewCustomers, R.string.dashboard_v2_new_customers, count));
        dashboardViewModel.getNewDistributorCountLive().observe(getViewLifecycleOwner(), count ->
                show(binding.tvNewDistributors, R.string.dashboard_v2_new_distributors, count));
        targetViewModel.getDailyOrderTarget().observe(getViewLifecycleOwner(), amount ->
                show(binding.tvOrderTarget, R.string.dashboard_v2_order_target, amount));
        targetViewModel.getDeliveryTarget().observe(getViewLifecycleOwner(), amount ->
                show(binding.tvDeliveryTarget, R.string.dashboard_v2_delivery_target, amount));
        targetViewModel.getCollectionTarget().observe(getViewLifecycleOwner(), amount ->
                show(binding.tvCollectionTarget, R.string.dashboard_v2_collection_target, amount));
        // Achieved and target amounts share one line, so either reply redraws it, while the other
        // value may still be null at that moment.
        targetViewModel.getMonthlyTarget().observe(getViewLifecycleOwner(), amount -> showMonthTarget());
        targetViewModel.getAchievedTarget().observe(getViewLifecycleOwner(), amount -> showMonthTarget());
        // LiveData hands an active observer the latest value, so this runs load once the view
        // starts and again each time the flag is set; the reached value itself is ignored.
        targetViewModel.isTargetReached().observe(getViewLifecycleOwner(), reached -> load());
    }

    /** The markets' targets of the selected day and month, each the user may see. */
    private void loadTargets(InvoiceSelection selection) {
        // A new service is built on every load; nothing here keeps it between selections.
        VelviRenApi api = ApiClients.createFmcgService(requireContext()).create(VelviRenApi.class);
        // With no market chosen, null is sent in place of a list; otherwise a one-element list
        // holds the chosen market's id.
        List<Long> markets = selection.getMarket() == null ? null
                : Collections.singletonList(selection.getMarket().getId());
        // The same date string serves all three day targets.
        String date = DateUtils.formatDate(selection.getDate());
        if (targetViewModel.isOrderTargetDayAllowed()) {
            api.marketFenroBexTargetAmountOfDay(date, markets).enqueue(
                    amount(DateWiseMarketSecondaryTargetAmountResponse::getData, targetViewModel::setDailyOrderTarget));
        }
        if (targetViewModel.isDeliveryTargetDayAllowed()) {
            api.marketSecondaryDeliveryTargetAmountOfDay(date, markets).enqueue(
                    amount(DateWiseMarketSecondaryTargetAmountResponse::getData, targetViewModel::setDeliveryTarget));
        }
        if (targetViewModel.isCollectionTargetDayAllowed()) {
            api.marketSecondaryCollectionTargetAmountOfDay(date, markets).enqueue(
                    amount(DateWiseMarketSecondaryTargetAmountResponse::getData, targetViewModel::setCollectionTarget));
        }
        if (targetViewModel.isOrderTargetMonthAllowed()) {
            // Calendar.MONTH counts from 0, so 1 is added: a date in March gives 2 and is sent as
            // month 3.
            int year = selection.getDate().get(Calendar.YEAR);
            int month = selection.getDate().get(Calendar.MONTH) + 1;
            api.marketFenroBexTargetAmountOfMonth(markets, year, month).enqueue(
                    amount(MarketFenroBexTargetAmountOfMonthResponse::getData, targetViewModel::setMonthlyTarget));
            // Target and achieved amounts are fetched separately and land in different LiveData,
            // which showMonthTarget combines.
            api.marketFenroBexAchievedAmountOfMonth(markets, year, month).enqueue(
                    amount(MarketFenroBexAchievedAmountOfMonthResponse::getData, targetViewModel::setAchievedTarget));
        }
    }

    /** Hands the amount a reply holds to the view model; a reply without one clears it. */
    private <T extends BaseResponse> ApiCallback<T> amount(Function<T, Double> data, Consumer<Double> to) {
        // Bound to the activity captured at this call; each call of amount builds a fresh callback
        // for one request.
        return new ApiCallback<T>(requireActivity()) {
            @Override
            public void onSuccess(Response<T> response) {
                // The extractor is applied only to a non-null body, so it never receives null.
                Double amount = response.body() == null ? null : data.apply(response.body());
                to.accept(amount);
            }
        };
    }

    /**
     * Starts every permitted request for the current selection without waiting; replies arrive in
     * any order, and each updates only its own figure.
     */
    private void load() {
        InvoiceSelection selection = targetViewModel.getSession();
        Context context = requireActivity();
        loadTargets(selection);
        if (targetViewModel.isViewFenroBexAllowed()) {
            // Loaders are created per call with this fragment as listener, so their results come
            // back through onResult.
            OrderTotalOfDayLoader orderTotal = new OrderTotalOfDayLoader(context, this);
            orderTotal.setFilter(selection);
            orderTotal.loadOrderTotalOfDay();
            OrderedRetailerCountLoader retailerCount = new OrderedRetailerCountLoader(context, this);
            retailerCount.setFilter(selection);
            retailerCount.loadOrderedRetailerCount();
        }
        // Invoice, payment and planned-retailer figures are loaded for every user, with no
        // permission check.
        InvoiceTotalPresenter invoiceTotal = new InvoiceTotalPresenter(context, this);
        invoiceTotal.setFilter(selection);
        invoiceTotal.loadTotal();
        CustomerPaymentTotalTask paymentTotal = new CustomerPaymentTotalTask(context, this);
        paymentTotal.setFilter(selection);
        paymentTotal.fetchTotal();
        PlannedRetailerCountLoader plannedCount = new PlannedRetailerCountLoader(context, this);
        plannedCount.setFilter(selection);
        plannedCount.load();
        // Each of the three dashboard extras depends on its own flag in DashboardViewModel, the
        // same flag that set its visibility.
        if (dashboardViewModel.getDashboardDistributorVisitSummary()) {
            DistributorVisitSummaryFetcher visits = new DistributorVisitSummaryFetcher(context, this);
            // These fetchers take the selection as a date range rather than as a filter.
            visits.setDateRange(selection);
            visits.fetchSummary();
        }
        if (dashboardViewModel.getNewCustomerCount()) {
            NewCustomerCountFetcher customers = new NewCustomerCountFetcher(context, this);
            customers.setDateRange(selection);
            customers.fetchCount();
        }
        if (dashboardViewModel.getNewDistributorCount()) {
            NewDistributorCountFetcher distributors = new NewDistributorCountFetcher(context, this);
            distributors.setDateRange(selection);
            distributors.fetchCount();
        }
    }

    /** The loaders have shown what went wrong; an ErrorResult leaves the figure as it was. */
    @Override
    public void onResult(Result result) {
        // Keys are matched by calling equals on each loader's static id, so a null request code
        // matches none and an unknown one is ignored.
        Object data = result.getData();
        Integer key = result.getRequestCode();
        if (data instanceof ErrorResult) return;
        // One result carries both the order amount and the order count.
        if (OrderTotalOfDayLoader.requestId.equals(key)) {
            targetViewModel.setOrderValue(((OrderAmountAndCountDto) data).getAmount());
            targetViewModel.setOrderCount(((OrderAmountAndCountDto) data).getCount());
        } else if (OrderedRetailerCountLoader.requestId.equals(key)) {
            // Each cast follows the type paired with that loader's key; data of another type would
            // throw ClassCastException here.
            targetViewModel.setRetailerCount((Integer) data);
        } else if (InvoiceTotalPresenter.requestId.equals(key)) {
            targetViewModel.setInvoiceValue((Double) data);
        } else if (CustomerPaymentTotalTask.tag.equals(key)) {
            targetViewModel.setCollectionValue((Double) data);
        } else if (PlannedRetailerCountLoader.requestKey.equals(key)) {
            targetViewModel.setRouteCount((Integer) data);
        } else if (DistributorVisitSummaryFetcher.requestId.equals(key)) {
            dashboardViewModel.postCustomerVisitSummary((CustomerVisitSummaryDTO) data);
        } else if (NewCustomerCountFetcher.requestId.equals(key)) {
            dashboardViewModel.postNewCustomerCount((Integer) data);
        } else if (NewDistributorCountFetcher.requestId.equals(key)) {
            dashboardViewModel.postNewDistributorCount((Integer) data);
        }
    }

    private void showMonthTarget() {
        // Achieved comes first in the format, then the month's target.
        binding.tvMonthTarget.setText(getString(R.string.dashboard_v2_month_target,
                DialogUtils.formatAmount(requireContext(), targetViewModel.getAchievedTarget().getValue()),
                DialogUtils.formatAmount(requireContext(), targetViewModel.getMonthlyTarget().getValue())));
    }

    private void showOrders() {
        binding.tvOrderTotal.setText(getString(R.string.dashboard_v2_order_total,
                DialogUtils.formatAmount(requireContext(), targetViewModel.getOrderValue().getValue()),
                DialogUtils.formatAmount(requireContext(), targetViewModel.getOrderCount().getValue())));
    }

    private void showDistributorVisits(CustomerVisitSummaryDTO summary) {
        // The duration is divided by 60 before formatting, e.g. 120 gives 2; a null duration stays
        // null rather than failing when unboxed for the division.
        binding.tvDistributorVisits.setText(getString(R.string.dashboard_v2_distributor_visits,
                DialogUtils.formatAmount(requireContext(), summary.getCount()),
                DialogUtils.formatAmount(requireContext(),
                        summary.getDuration() == null ? null : summary.getDuration() / 60)));
    }

    /**
     * Shared by the single-number lines: the value is formatted with DialogUtils.formatAmount and
     * placed into the given format string.
     */
    private void show(TextView view, int formatId, Number value) {
        view.setText(getString(formatId, DialogUtils.formatAmount(requireContext(), value)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding because the fragment itself may outlive its view, e.g. on the back
        // stack.
        binding = null;
    }
}
