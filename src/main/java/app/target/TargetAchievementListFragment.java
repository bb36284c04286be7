/*
 * Shows the target and achievement rows for one pair of type codes given as arguments, with a row
 * of market-level chips above them that pick the level the rows are loaded for. In
 * onActivityCreated the fragment gets its own TargetAchievementViewModel and an activity-scoped
 * SharedFilterViewModel, reads the arguments, copies the shared selection into its own filter
 * together with the chosen level, then builds the chips and the list, starts a load and observes.
 * MarketSalesListLoader returns through onResult, which puts the rows into the view model's
 * LiveData, and the observer passes them on to the adapter. Chip taps and shared data changes
 * arrive as flags on the shared view model, and each handler lowers its flag once it has acted.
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

public class TargetAchievementListFragment extends Fragment implements ResultListener {

    /**
     * Set in onAttach and used by the repository, the chips, the adapter and the loader.
     */
    private Context context;
    private SharedFilterViewModel sharedViewModel;
    /**
     * Scoped to this fragment, while sharedViewModel is scoped to the activity and carries the
     * shared selection and the two reset flags.
     */
    private TargetAchievementViewModel viewModel;

    private TargetAchievementListBinding binding;
    private TargetAchievementAdapter adapter;

    /**
     * All three observers are bound to the view's lifecycle, so they stop when the view is
     * destroyed.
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
        // Without arguments the view model keeps its zero type codes and no market level.
        if (bundle == null) return;
        // A missing key reads as 0.
        int type = bundle.getInt("TARGET_AND_ACHIEVEMENT_TYPE", 0);
        int forType = bundle.getInt("TARGET_AND_ACHIEVEMENT_FOR_TYPE", 0);
        viewModel.setTargetType(type);
        viewModel.setTargetForType(forType);
        // The starting level is the user's own, which is why that level's chip is checked at
        // first.
        viewModel.setSolnoTo(getUserSolnoTo());
    }

    /**
     * method to load selected filter
     */
    private void loadSelectedTarget() {
        MarketFilter period = sharedViewModel.getSelectionLiveData().getValue();
        // storeSolnoTo later calls setSolnoTo on the object stored here, editing it in
        // place.
        MarketFilter selection = MarketFilter.copy(period);
        // storeSolnoTo then writes the level onto this filter before the first fetch reads it.
        viewModel.setSelection(selection);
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
        // Only records the level; the refresh itself runs in onFilterReset once the shared flag
        // turns true.
        viewModel.setSolnoTo(solnoTo);
        sharedViewModel.setFilterReset(true);
    }

    /**
     * method to reset selection
     */
    private void onFilterReset(Boolean reset) {
        // reset is unboxed here, so the flag must not be null.
        if (reset) {
            // The level goes into the filter before the fetch so that the loader sees it, and the
            // chips are rebuilt so the tapped chip shows as the checked one.
            storeSolnoTo(viewModel.getSolnoTo());
            populateMarketChips();
            refreshTargets();
            // Lowering the flag stops a true value that LiveData would hand to a new observer from
            // running the refresh again.
            sharedViewModel.setFilterReset(false);
        }
    }


    /**
     * method to reset data
     */
    private void onDataReset(Boolean reset) {
        if (reset) {
            // Takes the latest shared selection, then puts this fragment's level back on top of
            // it, so a new selection keeps the chosen market.
            MarketFilter period = sharedViewModel.getSelectionLiveData().getValue();
            viewModel.setSelection(MarketFilter.copy(period));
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
        // Skips rows that arrive before setupRecyclerView has created the adapter.
        if (adapter != null) adapter.updateTargets(targets);
    }

    public static TargetAchievementListFragment newInstance(int targetType, int achievementForType) {
        // These keys must match the ones in readArguments; newInstance(2, 1) gives target type 2
        // and for-type 1.
        TargetAchievementListFragment fragment = new TargetAchievementListFragment();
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
        // The group is cleared first so that each reset does not add a second set of chips.
        binding.chipGroup.removeAllViews();
        SolnoToDTO solnoTo = getUserSolnoTo();
        MarketLevelRepository solnoToRepository = new MarketLevelRepository(context);
        // Levels are looked up from the user's own level, not the selected one, so the set of
        // chips stays the same and only the checked chip moves.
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
        // Null when no user is stored or the user has no role; that null then becomes the starting
        // level.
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
        // A null entry gets no chip.
        if (solnoTo == null) return;
        Chip chip = new Chip(context);
        chip.setText(solnoTo.getSolnoToName());
        // The filter chip style makes the chip checkable, which setChecked below relies on.
        ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(
                context, null, 0, R.style.Widget_MaterialComponents_Chip_Filter);
        chip.setChipDrawable(chipDrawable);
        chip.setEnsureMinTouchTargetSize(true);
        BaseEntityDTO selectedLevel = viewModel.getSolnoTo();
        // Matched by id through isSameId, so a different object with the same id still counts as
        // selected.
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
        // The adapter takes the two type codes only once, so readArguments must run before this.
        adapter = new TargetAchievementAdapter(context, viewModel.getTargetType(), viewModel.getTargetForType());
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * method to fetch targets
     */
    private void fetchTargets() {
        // Each fetch creates a new loader, and passing this routes its result to onResult.
        MarketSalesListLoader loader = new MarketSalesListLoader(context, this);
        // The selection carries the market level written by storeSolnoTo.
        loader.setPeriod(viewModel.getSelection());
        loader.setSalesKind(viewModel.getTargetType());
        loader.setViewType(viewModel.getTargetForType());
        loader.load();
    }

    /**
     * method to set selected market
     */
    private void storeSolnoTo(SolnoToDTO solnoTo) {
        MarketFilter selection = viewModel.getSelection();
        if (selection == null) selection = new MarketFilter();
        selection.setSolnoTo(solnoTo);
        viewModel.setSelection(MarketFilter.copy(selection));
    }

    /**
     * method to observe live data
     */
    private void observeLiveData() {
        observeTargets(viewModel.getTargetsLiveData());
        observeDataReset(sharedViewModel.getDataReset());
        observeFilterReset(sharedViewModel.getFilterReset());
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Results with any other request code are ignored.
        if (CollectionUtils.isSameRequestCode(result.getRequestCode(), MarketSalesListLoader.requestCode)) {
            try {
                // An error result is turned into an exception that the catch only logs, so the
                // view model and the list keep their previous rows.
                if (result.getData() instanceof ErrorResult) throw new Exception();
                List<VelviRenDTO> data = (List<VelviRenDTO>) result.getData();
                // setTargets posts the rows to the LiveData that observeTargets watches, which
                // passes them to the adapter.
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
        // The order below matters: the view model must exist before readArguments, the arguments
        // and level must be in place before loadSelectedTarget and the adapter, and the filter
        // must be set before the first fetch. Observers are added last, after the adapter exists.
        viewModel = new ViewModelProvider(this).get(TargetAchievementViewModel.class);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding made here is what onActivityCreated fills, since that callback runs after
        // this one.
        binding = (TargetAchievementListBinding) DataBindingUtil.inflate(inflater, R.layout.target_and_achievement_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        binding.setVisible(true);
        return binding.getRoot();
    }
}
