/*
 * Builds the tab list once in onCreate and shows it once the view exists. showTabs then swaps each
 * tab's fragment into tab_content as tabs are picked. Before any tab loads, onCreate seeds the
 * activity's SharedFilterViewModel with this month if nothing is selected, so the filter dialog
 * and the tabs always find a date. showTabs is static and is also used by
 * TargetAchievementOptionFragment.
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

import com.dalveno.drinkwell.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.filter.MarketFilter;
import model2.FragmentTab;

/**
 * Target and achievement of one kind (TARGET_AND_ACHIEVEMENT_TYPE: 1 sales, 2 product, 3 product
 * line) for the markets, in tabs, with the period filter. The period lives in the activity's
 * SharedFilterViewModel; it starts at this month.
 */
public class TargetAchievementHolderFragment extends Fragment {
    /**
     * Filled in onCreate, so each tab's fragment instance is made once per holder and put back on
     * every switch to that tab.
     */
    private final List<FragmentTab> tabs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedFilterViewModel shared = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        // Seeds the selection only when it is empty, so a period chosen earlier in the same
        // activity survives a return to this screen.
        if (shared.getSelectionLiveData().getValue() == null) {
            MarketFilter filter = new MarketFilter();
            filter.setDate(Calendar.getInstance());
            shared.setSelection(filter);
        }
        // A missing argument reads as 1, the sales kind.
        int type = requireArguments().getInt("TARGET_AND_ACHIEVEMENT_TYPE", 1);
        // The second argument, 1, is the view type of the list tab; the market view tab below uses
        // 4.
        tabs.add(new FragmentTab(getString(R.string.target_market), TargetAchievementListFragment.newInstance(type, 1)));
        // Market sales (not product or product line) also have the market view (view type 4).
        if (type == 1) {
            tabs.add(new FragmentTab(getString(R.string.target_market_view),
                    TargetAchievementPageFragment.newInstance(type, 4)));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.target_and_achievement_tab_holder_fragment, container, false)
                .getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog does not read the period through this fragment; it reaches the same
        // SharedFilterViewModel through the activity.
        view.findViewById(R.id.btn_filter).setOnClickListener(
                v -> new TargetAchievementFilterDialog().show(getChildFragmentManager(), "filter"));
        showTabs(this, view, tabs);
    }

    /** Shows the tabs in the view's tab_layout, the selected one's fragment in tab_content. */
    static void showTabs(Fragment host, View view, List<FragmentTab> tabs) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        for (FragmentTab tab : tabs) {
            // Passing false keeps addTab from selecting the first tab before the listener exists.
            // Otherwise the later selectTab would be a reselect, which shows no fragment.
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTitle()), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // replace removes the fragment shown before. The tab's stored instance is put back
                // when the user returns to that tab.
                host.getChildFragmentManager().beginTransaction()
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
        // With no tabs there is nothing to select, and tab_content stays empty.
        if (!tabs.isEmpty()) tabLayout.selectTab(tabLayout.getTabAt(0));
    }
}
