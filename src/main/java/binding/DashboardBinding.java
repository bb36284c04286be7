/*
 * Looks up the dashboard's views once and exposes them to the fragment, which fills most of them
 * itself; bind writes only the three attendance texts from the view model. setFragment must come
 * before setViewModel, because setViewModel registers observers on the fragment's view lifecycle.
 * Without a fragment it binds once with whatever values are present and never again. Each observed
 * change invalidates the whole binding, so all three texts are rewritten together.
 */
package binding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.google.android.material.chip.Chip;

import app.dashboard.DashboardViewModel;

import u1.BaseBinding;

/**
 * Binding of fragment_dashboard: the toolbar header, attendance chips and buttons, the customer
 * counts, the menu grid and the container of today's tasks. The view model's last attendance and
 * today's check-in and check-out show in the attendance text and chips.
 */
public abstract class DashboardBinding extends BaseBinding {
    public final CoordinatorLayout snackbarAnchor;
    public final DashboardNavHeaderBinding navHeader;
    public final ProgressBar progressBar;
    public final Chip attendanceChip;
    public final Chip attendanceStatusChip;
    public final Button attendanceButton;
    public final Button addAttendanceButton;
    public final TextView lastAttendanceText;
    public final TextView customerCountText;
    public final LinearLayout customerTypeContainer;
    public final RecyclerView customerRecycler;

    /** Its view lifecycle is the one the attendance texts are observed in. */
    private Fragment fragment;
    private DashboardViewModel viewModel;

    protected DashboardBinding(DataBindingComponent component, View root) {
        super(component, root);
        snackbarAnchor = root.findViewById(R.id.snackbar_anchor);
        // The nav_header view is taken as a MaterialToolbar and wrapped in a plain view binding,
        // not a data binding.
        navHeader = new DashboardNavHeaderBinding(root.findViewById(R.id.nav_header));
        progressBar = root.findViewById(R.id.progress_bar);
        attendanceChip = root.findViewById(R.id.attendance_chip);
        attendanceStatusChip = root.findViewById(R.id.attendance_status_chip);
        attendanceButton = root.findViewById(R.id.attendance_button);
        addAttendanceButton = root.findViewById(R.id.add_attendance_button);
        lastAttendanceText = root.findViewById(R.id.tv_last_attendance);
        customerCountText = root.findViewById(R.id.customer_count_text);
        customerTypeContainer = root.findViewById(R.id.customer_type_container);
        customerRecycler = root.findViewById(R.id.customer_recycler);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        invalidateAll();
    }

    /** The attendance texts load after this (some posted), so a change of each shows again. */
    public void setViewModel(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
        // getViewLifecycleOwner needs the fragment's view to exist, so this must be called after
        // that view is created. Each call adds three more observers.
        if (fragment != null && viewModel != null) {
            // One observer serves all three texts; it ignores the new value and rebinds everything
            // from the view model.
            Observer<String> rebind = text -> invalidateAll();
            viewModel.getLeadingText().observe(fragment.getViewLifecycleOwner(), rebind);
            viewModel.getMiddleText().observe(fragment.getViewLifecycleOwner(), rebind);
            viewModel.getTrailingText().observe(fragment.getViewLifecycleOwner(), rebind);
        }
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Until a view model is set, the texts keep their layout values.
        if (viewModel == null) return;
        Context context = getRoot().getContext();
        lastAttendanceText.setText(viewModel.getLeadingText().getValue());
        // Each chip formats its value into a string resource, e.g. the check-in time into
        // attendance_in_at; a value not yet loaded is passed as null.
        attendanceChip.setText(context.getString(R.string.attendance_in_at, viewModel.getMiddleText().getValue()));
        attendanceStatusChip.setText(context.getString(R.string.attendance_out_at, viewModel.getTrailingText().getValue()));
    }
}
