/*
 * Shows the target and achievement rows for one pair of codes given as arguments, with
 * market-level chips that pick the level the rows are fetched for, and keeps its state in a
 * TargetViewModel. When the activity is created it reads the arguments into that view model,
 * copies the activity-scoped shared selection into its own filter with the chosen level added,
 * builds the chips and list, fetches and starts observing. Rows return through onResult into the
 * view model, and the observer passes them to the adapter. A chip tap and a new shared selection
 * both go through flags on the shared view model, and the handler that acts lowers the flag again.
 */
package app.target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UserPrefs;
import app.filter.MarketFilter;
import app.sales2.MarketSalesListLoader;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.targetAndAchievement.VelviRenDTO;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import model.MarketLevelRepository;

import java.util.List;

import databinding.TargetAchievementListBinding;

import util.CollectionUtils;

public class TargetAchievementPageFragment extends Fragment implements ResultListener {

    /**
     * Stored in onAttach and used by the repository, the chips, the adapter and the loader.
     */
    private Context context;
    private SharedFilterViewModel sharedViewModel;
    /**
     * Scoped to this fragment; sharedViewModel belongs to the activity and holds the shared
     * selection and the reset flags.
     */
    private TargetViewModel viewModel;

    private TargetAchievementListBinding binding;
    private TargetAchievementAdapter adapter;

    /**
     * Each observer here is tied to the view lifecycle and is removed when the view is destroyed.
     */
    private void observeFilterReset(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), (Boolean reset) -> onFilterReset(reset));
    }

    private void observeDataReset(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), (Boolean reset) -> onDataReset(reset));
    }

    private void observeTargets(LiveData<List<VelviRenDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), (List<VelviRenDTO> targets) -> updateAdapterList(targets));
    }

    /**
     * method to read arguments passed by the creator
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        // With no arguments the level, period and market level are left as they are.
        if (bundle == null) return;
        // The target type argument goes into setLevel and the for-type argument into setPeriod; a
        // missing key reads as 0.
        int type = bundle.getInt("TARGET_AND_ACHIEVEMENT_TYPE", 0);
        int forType = bundle.getInt("TARGET_AND_ACHIEVEMENT_FOR_TYPE", 0);
        viewModel.setLevel(type);
        viewModel.setPeriod(forType);
        // The user's own level is selected first, so its chip starts out checked.
        viewModel.setSolnoTo(getUserSolnoTo());
    }

    /**
     * method to load selected filter
     */
    private void loadSelectedTarget() {
        MarketFilter period = sharedViewModel.getSelectionLiveData().getValue();
        // storeSolnoTo later changes the market level on the object stored here, in place.
        MarketFilter selection = MarketFilter.copy(period);
        viewModel.setFilter(selection);
        // This adds the starting level to the filter before refreshTargets sends it to the loader.
        storeSolnoTo(viewModel.getSolnoTo());
    }

    /**
     * method to refresh targets
     */
    private void refreshTargets() {
        fetchTargets();
    }

    /**
     * event listener for Market[Level] chip
     */
    private void onMarketChipClicked(SolnoToDTO solnoTo, View view) {
        // Stores the tapped level only; onFilterReset does the refresh once the shared flag is
        // raised.
        viewModel.setSolnoTo(solnoTo);
        sharedViewModel.setFilterReset(true);
    }

    /**
     * method to reset selection
     */
    private void onFilterReset(Boolean reset) {
        // reset is unboxed, so a null flag value would fail here.
        if (reset) {
            // The level must reach the filter before the fetch, and the chips are rebuilt so the
            // checked chip matches the new level.
            storeSolnoTo(viewModel.getSolnoTo());
            populateMarketChips();
            refreshTargets();
            // Lowered so that LiveData cannot hand the stale true to a later observer and trigger
            // another refresh.
            sharedViewModel.setFilterReset(false);
        }
    }


    /**
     * method to reset data
     */
    private void onDataReset(Boolean reset) {
        if (reset) {
            MarketFilter period = sharedViewModel.getSelectionLiveData().getValue();
            // The new period must be set before storeSolnoTo, so the chosen level is written
            // onto it rather than replaced by it.
            viewModel.setFilter(MarketFilter.copy(period));
            storeSolnoTo(viewModel.getSolnoTo());
            populateMarketChips();
            refreshTargets();
            sharedViewModel.setDataReset(false);
        }
    }

    /**
     * method to update adapter list
     */
    private void updateAdapterList(List<VelviRenDTO> targets) {
        // Rows that arrive before the adapter exists are skipped.
        if (adapter != null) adapter.updateTargets(targets);
    }

    public static TargetAchievementPageFragment newInstance(int targetType, int achievementForType) {
        // The bundle keys must match readArguments; newInstance(3, 2) gives level 3 and period 2.
        TargetAchievementPageFragment fragment = new TargetAchievementPageFragment();
        Bundle args = new Bundle();
        args.putInt("TARGET_AND_ACHIEVEMENT_FOR_TYPE", achievementForType);
        args.putInt("TARGET_AND_ACHIEVEMENT_TYPE", targetType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * method to add chip to chip group
     */
    private void populateMarketChips() {
        // Clearing first keeps repeated rebuilds from duplicating chips.
        binding.chipGroup.removeAllViews();
        SolnoToDTO solnoTo = getUserSolnoTo();
        MarketLevelRepository solnoToRepository = new MarketLevelRepository(context);
        // Levels come from the user's own level, not the selected one, so the chip set stays fixed
        // and only the checked chip changes.
        List<SolnoToDTO> marketLevels = solnoToRepository.getMarketLevels(solnoTo);
        if (CollectionUtils.isNotEmpty(marketLevels)) {
            for (SolnoToDTO solnoToDTO : marketLevels) {
                addMarketChip(solnoToDTO);
            }
        }
    }

    /**
     * method to get user's market level
     */
    private SolnoToDTO getUserSolnoTo() {
        // Returns null when no user is stored or the user has no role.
        UserDTO user = UserPrefs.getUser(context);
        SolnoToDTO solnoTo = null;
        if (user != null && user.getUserRole() != null) {
            solnoTo = user.getUserRole().getSolnoTo();
        }
        return solnoTo;
    }

    /**
     * method to add market [level] chip
     */
    private void addMarketChip(SolnoToDTO solnoTo) {
        // A null level adds no chip.
        if (solnoTo == null) return;
        Chip chip = new Chip(context);
        chip.setText(solnoTo.getSolnoToName());
        ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(
                context, null, 0, R.style.Widget_MaterialComponents_Chip_Filter);
        chip.setChipDrawable(chipDrawable);
        chip.setEnsureMinTouchTargetSize(true);
        BaseEntityDTO selectedLevel = viewModel.getSolnoTo();
        // The selected level is matched by id, not by object.
        if (selectedLevel != null && CollectionUtils.isSameId(solnoTo.getId(), selectedLevel.getId())) {
            chip.setChecked(true);
        }
        chip.setOnClickListener(view -> onMarketChipClicked(solnoTo, view));
        binding.chipGroup.addView(chip);
    }

    /**
     * method to setup target list adapter
     */
    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        final RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(context,
                layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(itemDecoration);
        // getLevel and getPeriod are read once here, so readArguments must run before this.
        adapter = new TargetAchievementAdapter(context, viewModel.getLevel(), viewModel.getPeriod());
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * method to fetch targets
     */
    private void fetchTargets() {
        // A fresh loader per fetch; passing this sends its result to onResult.
        MarketSalesListLoader loader = new MarketSalesListLoader(context, this);
        loader.setPeriod(viewModel.getFilter());
        // The level is passed as the sales kind and the period as the view type.
        loader.setSalesKind(viewModel.getLevel());
        loader.setViewType(viewModel.getPeriod());
        loader.load();
    }

    /**
     * method to set selected market
     */
    private void storeSolnoTo(SolnoToDTO solnoTo) {
        // A null filter is replaced with a new MarketFilter. The level is set on the filter the
        // view model holds, and MarketFilter.copy of it is stored back.
        MarketFilter selection = viewModel.getFilter();
        if (selection == null) selection = new MarketFilter();
        selection.setSolnoTo(solnoTo);
        viewModel.setFilter(MarketFilter.copy(selection));
    }

    /**
     * method to observe live data
     */
    private void observeLiveData() {
        observeTargets(viewModel.getTargets());
        observeDataReset(sharedViewModel.getDataReset());
        observeFilterReset(sharedViewModel.getFilterReset());
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Only results carrying the loader's request code are handled.
        if (CollectionUtils.isSameRequestCode(result.getRequestCode(), MarketSalesListLoader.requestCode)) {
            try {
                // An error result is thrown into the catch, which only logs it, so the shown rows
                // stay as they were.
                if (result.getData() instanceof ErrorResult) throw new Exception();
                List<VelviRenDTO> data = (List<VelviRenDTO>) result.getData();
                viewModel.setTargets(data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * life cycle event
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readArguments needs the view model, loadSelectedTarget needs the level it sets, the
        // adapter needs the level and period, and the observers are added after the adapter
        // exists.
        viewModel = new ViewModelProvider(this).get(TargetViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        readArguments();
        loadSelectedTarget();
        populateMarketChips();
        setupRecyclerView();
        refreshTargets();
        observeLiveData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (TargetAchievementListBinding) DataBindingUtil.inflate(inflater, R.layout.target_and_achievement_list_fragment, container, false);
        // onActivityCreated, which runs after this method, fills the binding inflated here.
        binding.setLifecycleOwner(this);
        binding.setVisible(true);
        return binding.getRoot();
    }
}
