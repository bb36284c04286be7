/*
 * Shows a bottom sheet that hosts a calendar fragment for picking a day, and applies the pick to a
 * shared target session. onCreateView inflates the binding first. onActivityCreated then gets a
 * dialog-scoped MarketViewModel and the activity-scoped TargetViewModel, installs the calendar
 * seeded from the session and wires the buttons, so the binding and both view models must exist in
 * that order. Each picked day goes into the MarketViewModel draft. Only confirm copies it into the
 * session and posts targetReached true; cancel drops it along with the dialog.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.dalveno.drinkwell.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.filter.InvoiceSelection;
import app.visittype.mapper.SelectionMapper;

import entity.CalendarDay;

import binding.DashboardV2FilterDialogFragmentBinding;

import calendar.CalendarFragment;

public class DashboardFilterDialog extends BottomSheetDialogFragment {
    private DashboardV2FilterDialogFragmentBinding binding;
    private MarketViewModel marketViewModel;
    private TargetViewModel targetViewModel;
    private Context attachedContext;

    private void setupClickListeners() {
        binding.buttonLayout.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.buttonLayout.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View view) {
        // Dismiss
        dismiss();
    }

    /**
     * Writes only when a session exists and a day has been picked; otherwise confirm just closes,
     * like cancel. The session object is changed in place, so every holder of that reference sees
     * the new selection.
     */
    private void onConfirmClicked(View view) {
        InvoiceSelection sel = targetViewModel.getSession();
        if (sel != null && marketViewModel.getSelectedMarket().getValue() != null && marketViewModel.getSelectedMarket().getValue().getSelection() != null) {
            // Copy the picked selection into the shared target session
            sel.setSelection(marketViewModel.getSelectedMarket().getValue().getSelection());
            targetViewModel.setTargetReached(true);
        }
        dismiss();
    }

    /**
     * Runs when the dialog is shown. If the standard bottom sheet frame is found, it is forced to
     * the expanded state instead of the collapsed peek height.
     */
    private static void expandBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog bsd = (BottomSheetDialog) dialogInterface;
        FrameLayout sheet = bsd.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * The first pick creates the draft. setSelectedMarket uses setValue, which is synchronous, so
     * getValue on the next line already returns the draft. Later picks change that object without
     * emitting a new LiveData value.
     */
    private void onMarketSelected(CalendarDay day) {
        if (marketViewModel.getSelectedMarket().getValue() == null) {
            marketViewModel.setSelectedMarket(new InvoiceSelection());
        }
        marketViewModel.getSelectedMarket().getValue().setSelection(SelectionMapper.toSelection(day));
    }

    public static DashboardFilterDialog newInstance() {
        return new DashboardFilterDialog();
    }

    private void setupMarketFragment() {
        InvoiceSelection sel = targetViewModel.getSession();
        // Seeds the calendar with the session's current selection, or with null when there is no
        // session.
        CalendarFragment cf = CalendarFragment.newInstance(SelectionMapper.toFragmentSelection(sel != null ? sel.getSelection() : null));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, cf);
        transaction.commit();
        cf.setOnDaySelectedListener(this::onMarketSelected);
    }

    private void setupPlaceholder() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this dialog, so the draft pick is dropped when the dialog goes away; the
        // target model is scoped to the activity and outlives it.
        marketViewModel = new androidx.lifecycle.ViewModelProvider(this).get(MarketViewModel.class);
        targetViewModel = new androidx.lifecycle.ViewModelProvider(this.requireActivity()).get(TargetViewModel.class);
        setupMarketFragment();
        setupClickListeners();
        setupPlaceholder();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(DashboardFilterDialog::expandBottomSheet);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (DashboardV2FilterDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.dashboard_v2_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
