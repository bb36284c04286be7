package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.google.android.material.chip.Chip;

import u1.BaseBinding;

/**
 * Binding of fragment_dashboard: the toolbar header, attendance chips and buttons, the customer
 * counts, the menu grid and the container of today's tasks.
 */
public abstract class DashboardBinding extends BaseBinding {
    public final CoordinatorLayout snackbarAnchor;
    public final DashboardNavHeaderBinding navHeader;
    public final ProgressBar progressBar;
    public final Chip attendanceChip;
    public final Chip attendanceStatusChip;
    public final Button attendanceButton;
    public final Button addAttendanceButton;
    public final TextView customerCountText;
    public final LinearLayout customerTypeContainer;
    public final RecyclerView customerRecycler;

    /** Held only: the fragment fills the views itself. */
    private Fragment fragment;
    /** Held only: the fragment fills the views itself. */
    private AndroidViewModel viewModel;

    protected DashboardBinding(DataBindingComponent component, View root) {
        super(component, root);
        snackbarAnchor = root.findViewById(R.id.snackbar_anchor);
        navHeader = new DashboardNavHeaderBinding(root.findViewById(R.id.nav_header));
        progressBar = root.findViewById(R.id.progress_bar);
        attendanceChip = root.findViewById(R.id.attendance_chip);
        attendanceStatusChip = root.findViewById(R.id.attendance_status_chip);
        attendanceButton = root.findViewById(R.id.attendance_button);
        addAttendanceButton = root.findViewById(R.id.add_attendance_button);
        customerCountText = root.findViewById(R.id.customer_count_text);
        customerTypeContainer = root.findViewById(R.id.customer_type_container);
        customerRecycler = root.findViewById(R.id.customer_recycler);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        invalidateAll();
    }

    public void setViewModel(AndroidViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }
}
