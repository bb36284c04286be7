/*
 * Loads today's per-market sales and collection performance from DailyVelviRenApi and shows one
 * row per market in the shared TargetRowListFragment list. Each row combines the sales summary and
 * progress that TargetRowAdapter.of computes with the formatted collection amount and collection
 * target.
 */
package com.dalveno.generic.ui.salesAndCollection;

import android.os.Bundle;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MarketSalesCollectionPerformanceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketSalesCollectionPerformanceListResponse;

import java.util.Calendar;

import app.api.DailyVelviRenApi;
import app.common.ApiClients;
import app.target.TargetRowAdapter;
import app.target.TargetRowListFragment;
import util.AmountFormatter;
import util.DateUtils;
import util.DialogUtils;

/** The day's retailer sales and collection of each market against their targets (the daily tab). */
public class UserSalesAndCollectionReportListFragment extends TargetRowListFragment {

    /**
     * Stores the given type under TYPE in the fragment arguments, so it survives the fragment
     * being recreated.
     */
    public static UserSalesAndCollectionReportListFragment newInstance(int type) {
        UserSalesAndCollectionReportListFragment fragment = new UserSalesAndCollectionReportListFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_sales_and_collection_report_list_fragment;
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.user_sales_and_collection_report_list_item;
    }

    @Override
    protected void load() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only today's date is sent, taken from the device clock when load runs.
        criteria.setDate(DateUtils.formatDate(Calendar.getInstance()));
        ApiClients.createFmcgService(requireContext()).create(DailyVelviRenApi.class)
                .getSalesCollectionPerformance(criteria)
                .enqueue(showList((MarketSalesCollectionPerformanceListResponse response) ->
                        response.getData() == null ? null : response.getData().getContent()));
    }

    /** The market, its sales against their target (the progress) and its collection against theirs. */
    @Override
    protected TargetRowAdapter.Row toRow(Object item) {
        MarketSalesCollectionPerformanceDTO day = (MarketSalesCollectionPerformanceDTO) item;
        // of is called only to get the sales summary text and progress. Its title is null because
        // this row's title is the market name set below.
        TargetRowAdapter.Row sales = TargetRowAdapter.of(requireContext(), null, day.getSalesAmount(),
                day.getSalesTargetAmount());
        // The market name is empty when there is no market. The progress comes from sales alone,
        // not from collection.
        return new TargetRowAdapter.Row(day.getMarket() == null ? "" : day.getMarket().getMarketName(),
                DialogUtils.formatString(requireContext(), R.string.sales_and_collection_tv, sales.getSummary(),
                        AmountFormatter.format(day.getCollectionAmount()),
                        AmountFormatter.format(day.getCollectionTargetAmount())),
                sales.getProgress());
    }
}
