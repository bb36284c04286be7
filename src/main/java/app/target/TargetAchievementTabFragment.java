/*
 * Loads up to three kinds of target rows for one channel and merges them into one list. load()
 * observes the parent's ReportMenuViewModel selection, so each new period starts a fresh round of
 * requests. Market-wise and product-group lists come from direct Retrofit calls, wrapped by
 * showList with request codes 1 and 2. Product lists come from a channel-specific loader that
 * reports to onResult. onResult keeps the latest list of each kind in a TreeMap keyed by kind, so
 * rows show in kind order whatever order the replies arrive in.
 */
package app.target;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MarketProductGroupTargetAchievementDTO;
import com.dalveno.generic.dto.MarketProductTargetAchievementDTO;
import com.dalveno.generic.dto.SalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductGroupTargetListResponse;
import com.dalveno.generic.response.VelviRenListResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import api.target.ProductGroupTargetApi;
import api.target.VelviRenApi;
import app.common.ApiClients;
import app.filter.MarketFilter;
import mvp.ErrorResult;
import mvp.Result;
import retrofit2.Call;
import retrofit2.Retrofit;
import util.DialogUtils;
import velviren.MarketProductTargetListLoader;
import velviren.MarketProductTargetPageLoader;
import velviren.MarketProductTargetSummaryLoader;

/**
 * The market targets and achievements of one channel (1 primary, 2 secondary, 3 dealer), for the
 * period the target option screen (ReportMenuViewModel) has selected: market-wise, by product group
 * and by product, each as the user's permissions allow, in that order.
 */
public class TargetAchievementTabFragment extends TargetRowListFragment {
    /**
     * These values are both request codes and map keys, and the TreeMap sorts rows by them.
     */
    private static final int MARKET_WISE = 1;
    private static final int PRODUCT_GROUP = 2;
    private static final int PRODUCT = 3;
    /**
     * Holds the latest list for each kind. It is emptied at the start of each load for a new
     * period.
     */
    private final Map<Integer, List<?>> lists = new TreeMap<>();

    public static TargetAchievementTabFragment newInstance(int channel) {
        TargetAchievementTabFragment fragment = new TargetAchievementTabFragment();
        Bundle args = new Bundle();
        args.putInt("CHANNEL", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_target_fragment;
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.market_target_list_item;
    }

    /** Loads again each time the selected period changes. */
    @Override
    protected void load() {
        // LiveData gives the observer the current value once it is active and then each change.
        // Tying it to the view lifecycle stops delivery when the view is destroyed, and the next
        // view registers again.
        new ViewModelProvider(requireParentFragment()).get(ReportMenuViewModel.class).getSelectionLiveData()
                .observe(getViewLifecycleOwner(), this::load);
    }

    private void load(MarketFilter filter) {
        int channel = requireArguments().getInt("CHANNEL");
        // Scoped to the parent fragment, so this is the same instance the option screen seeded and
        // the menu uses.
        ReportMenuViewModel menu = new ViewModelProvider(requireParentFragment()).get(ReportMenuViewModel.class);
        // Clears the previous period's lists. The rows on screen stay until the first new reply
        // replaces them.
        lists.clear();
        Retrofit client = ApiClients.createFmcgService(requireContext());
        if (menu.canViewMarketWise(channel)) {
            VelviRenApi api = client.create(VelviRenApi.class);
            SearchCriteriaDTO criteria = criteria(filter);
            // Any channel other than 1 or 2 goes to the dealer call.
            Call<VelviRenListResponse> call = channel == 1 ? api.primaryTargetAchievement(criteria)
                    : channel == 2 ? api.secondaryTargetAchievement(criteria) : api.dealerTargetAchievement(criteria);
            // Null data yields a null list. showList reports that as an error dialog and leaves
            // the rows unchanged.
            call.enqueue(showList(MARKET_WISE, (VelviRenListResponse response) ->
                    response.getData() == null ? null : response.getData().getContent()));
        }
        if (menu.canViewMarketGroup(channel)) {
            ProductGroupTargetApi api = client.create(ProductGroupTargetApi.class);
            SearchCriteriaDTO criteria = criteria(filter);
            Call<MarketProductGroupTargetListResponse> call = channel == 1 ? api.primaryTargetAchievement(criteria)
                    : channel == 2 ? api.secondaryTargetAchievement(criteria) : api.dealerTargetAchievement(criteria);
            call.enqueue(showList(PRODUCT_GROUP, (MarketProductGroupTargetListResponse response) ->
                    response.getData() == null ? null : response.getData().getContent()));
        }
        // Products are the last kind. Without permission, only the first two kinds can be shown.
        if (!menu.canViewMarketProduct(channel)) return;
        // Each channel has its own loader, and a channel outside 1 to 3 loads no products.
        if (channel == 1) {
            MarketProductTargetPageLoader loader = new MarketProductTargetPageLoader(requireActivity(), this);
            loader.setFilter(filter);
            loader.load();
        } else if (channel == 2) {
            MarketProductTargetSummaryLoader loader = new MarketProductTargetSummaryLoader(requireActivity(), this);
            loader.setFilter(filter);
            loader.load();
        } else if (channel == 3) {
            MarketProductTargetListLoader loader = new MarketProductTargetListLoader(requireActivity(), this);
            loader.setFilter(filter);
            loader.load();
        }
    }

    /** The month, level and market of the filter, as the product target loaders send them. */
    private static SearchCriteriaDTO criteria(MarketFilter filter) {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // A null filter gives criteria with no year, month, level or market.
        if (filter == null) return criteria;
        // A non-null filter must carry a date, or this line throws.
        criteria.setYear(filter.getDate().get(Calendar.YEAR));
        // Calendar months run 0 to 11 and the request wants 1 to 12; MONTH 0 is sent as 1.
        criteria.setMonth(filter.getDate().get(Calendar.MONTH) + 1);
        if (filter.getSolnoTo() != null) criteria.setSolnoToId(filter.getSolnoTo().getId());
        // Only the one selected market is sent, as a single-element list.
        if (filter.getMarket() != null) criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
        return criteria;
    }

    /** Each kind's list replaces its own earlier one; the rows show every kind loaded, in order. */
    @Override
    public void onResult(Result result) {
        // An error changes neither the stored lists nor the rows on screen.
        if (result.getData() instanceof ErrorResult) return;
        int code = result.getRequestCode();
        // Any code other than 1 or 2, including whatever the product loaders report with, is filed
        // under PRODUCT. A result with code 7 lands at key 3.
        lists.put(code == MARKET_WISE || code == PRODUCT_GROUP ? code : PRODUCT, (List<?>) result.getData());
        List<Object> all = new ArrayList<>();
        // If the product list arrives first and the market-wise list second, the map still
        // iterates keys 1 then 3, so market-wise rows come first.
        lists.values().forEach(all::addAll);
        // The base class turns the merged list into rows; the code of the latest reply is passed
        // along.
        super.onResult(new Result(all, code));
    }

    @Override
    protected TargetRowAdapter.Row toRow(Object item) {
        // Market-wise items are expected as SalesTargetDTO; a missing market gives an empty title.
        if (item instanceof SalesTargetDTO) {
            SalesTargetDTO target = (SalesTargetDTO) item;
            return TargetRowAdapter.of(requireContext(), target.getMarket() == null ? "" : target.getMarket().getMarketName(),
                    target.getAchievedAmount(), target.getTargetAmount());
        }
        if (item instanceof MarketProductGroupTargetAchievementDTO) {
            MarketProductGroupTargetAchievementDTO target = (MarketProductGroupTargetAchievementDTO) item;
            String title = DialogUtils.formatString(requireContext(), R.string.market_level_and_name_tv,
                    target.getMarket() == null ? "" : target.getMarket().getMarketName(),
                    target.getProductGroup() == null ? "" : target.getProductGroup().getName());
            return TargetRowAdapter.of(requireContext(), title, target.getAchievedAmount(), target.getTargetAmount());
        }
        // Any other item is cast to the product DTO, and an item of another type throws
        // ClassCastException here.
        MarketProductTargetAchievementDTO target = (MarketProductTargetAchievementDTO) item;
        String title = DialogUtils.formatString(requireContext(), R.string.market_level_and_name_tv,
                target.getMarket() == null ? "" : target.getMarket().getMarketName(),
                target.getProduct() == null ? "" : target.getProduct().getName());
        return TargetRowAdapter.of(requireContext(), title, target.getAchievedAmount(), target.getTargetAmount());
    }
}
