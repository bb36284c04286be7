/*
 * Sets up the target option screen in three steps. It seeds ReportMenuViewModel, scoped to this
 * fragment, with this month and the user's market level when no selection exists yet. It fills a
 * three-column menu grid from TargetMenuBuilder and the view model's target list items. It then
 * passes the view model's tab entries to the shared showTabs. The tab fragments read this same
 * view model through requireParentFragment(), so they must be children of this fragment, as
 * showTabs makes them.
 */
package app.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.dashboard.DashboardMenuAdapter;

import java.util.Calendar;
import java.util.List;

import app.common.TargetMenuBuilder;
import app.filter.MarketFilter;
import model.MarketLevelRepository;
import model2.MenuItem2;

/**
 * The target screen (dest_target_and_achievement_option): the target and achievement menu
 * (TargetMenuBuilder) and the target lists the user may open, then the tabs ReportMenuViewModel
 * builds (market targets by channel, the daily report) for this month at the user's market level.
 */
public class TargetAchievementOptionFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.target_and_achievement_option_fragment, container, false)
                .getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReportMenuViewModel viewModel = new ViewModelProvider(this).get(ReportMenuViewModel.class);
        // Seeds only when empty, so a view rebuilt while the view model lives keeps the chosen
        // period and market level.
        if (viewModel.getSelectionLiveData().getValue() == null) {
            MarketFilter filter = new MarketFilter();
            filter.setDate(Calendar.getInstance());
            filter.setSolnoTo(new MarketLevelRepository(requireContext()).getUserSolnoTo());
            viewModel.setSelection(filter);
        }
        List<MenuItem2> items = TargetMenuBuilder.buildMenuItems(requireContext());
        // The target list items go after the builder's entries, which requires the builder to
        // return a list that can be added to.
        items.addAll(viewModel.getTargetListItems());
        RecyclerView menu = view.findViewById(R.id.menu_recycler);
        menu.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        menu.setAdapter(new DashboardMenuAdapter(requireContext(), items));

        // showTabs commits the tab fragments on this fragment's child manager, which makes this
        // fragment their parent.
        TargetAchievementHolderFragment.showTabs(this, view, viewModel.getMenuEntries());
    }
}
