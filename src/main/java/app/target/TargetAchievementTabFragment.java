package app.target;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MarketProductTargetAchievementDTO;

import app.filter.MarketFilter;
import util.DialogUtils;
import velviren.MarketProductTargetListLoader;
import velviren.MarketProductTargetPageLoader;
import velviren.MarketProductTargetSummaryLoader;

/**
 * The market product targets and achievements of one channel (1 primary, 2 secondary, 3 dealer),
 * for the period the target option screen (ReportMenuViewModel) has selected.
 */
public class TargetAchievementTabFragment extends TargetRowListFragment {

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
        new ViewModelProvider(requireParentFragment()).get(ReportMenuViewModel.class).getSelectionLiveData()
                .observe(getViewLifecycleOwner(), this::load);
    }

    private void load(MarketFilter filter) {
        int channel = requireArguments().getInt("CHANNEL");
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

    @Override
    protected TargetRowAdapter.Row toRow(Object item) {
        MarketProductTargetAchievementDTO target = (MarketProductTargetAchievementDTO) item;
        String title = DialogUtils.formatString(requireContext(), R.string.market_level_and_name_tv,
                target.getMarket() == null ? "" : target.getMarket().getMarketName(),
                target.getProduct() == null ? "" : target.getProduct().getName());
        return TargetRowAdapter.of(requireContext(), title, target.getAchievedAmount(), target.getTargetAmount());
    }
}
