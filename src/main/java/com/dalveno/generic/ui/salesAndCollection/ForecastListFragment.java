/*
 * Loads today's own targets from DailyVelviRenApi's getSelfTarget and turns each returned item
 * into a row for the shared TargetRowListFragment list. Each row shows the market name and the
 * sales and collection target amounts.
 */
package com.dalveno.generic.ui.salesAndCollection;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyVelviRenDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DailyVelviRenGetSelfTargetListResponse;

import java.util.Calendar;

import app.api.DailyVelviRenApi;
import app.common.ApiClients;
import app.target.TargetRowAdapter;
import app.target.TargetRowListFragment;
import util.AmountFormatter;
import util.DateUtils;
import util.DialogUtils;

/** The user's own sales and collection targets of the day, market by market (dest_forecast_list). */
public class ForecastListFragment extends TargetRowListFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.forecast_list_fragment;
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.forecast_list_item;
    }

    @Override
    protected void load() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // The criteria hold only today's date, taken from the device clock at load time.
        criteria.setDate(DateUtils.formatDate(Calendar.getInstance()));
        ApiClients.createFmcgService(requireContext()).create(DailyVelviRenApi.class)
                .getSelfTarget(criteria)
                .enqueue(showList((DailyVelviRenGetSelfTargetListResponse response) ->
                        response.getData() == null ? null : response.getData().getContent()));
    }

    @Override
    protected TargetRowAdapter.Row toRow(Object item) {
        DailyVelviRenDTO target = (DailyVelviRenDTO) item;
        // A missing market gives an empty title, and the progress argument is fixed at 0 for every
        // row.
        return new TargetRowAdapter.Row(target.getMarket() == null ? "" : target.getMarket().getMarketName(),
                DialogUtils.formatString(requireContext(), R.string.forecast_targets_tv,
                        AmountFormatter.format(target.getSalesTargetAmount()),
                        AmountFormatter.format(target.getCollectionTargetAmount())), 0);
    }
}
