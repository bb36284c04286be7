/*
 * Lets the user pick a month and hands it to the tabs through the activity-scoped
 * SharedFilterViewModel. When the view is created, it preselects the spinners from the current
 * selection, or from today if there is none. Apply builds a Calendar for the first of the chosen
 * month from the two spinner positions. It starts from the earlier selection, sets only its date,
 * stores it and raises the data-reset flag before closing.
 */
package app.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;

import java.util.Calendar;

import app.filter.MarketFilter;

/**
 * The period filter of the target and achievement tabs: a year (last, this or next) and a month.
 * Apply stores the period in SharedFilterViewModel and raises its data reset, so the tabs load it.
 */
public class TargetAchievementFilterDialog extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = DataBindingUtil.inflate(inflater, R.layout.target_and_achievement_list_filter_dialog_fragment,
                container, false).getRoot();
        YearMonthViewModel yearMonth = new ViewModelProvider(this).get(YearMonthViewModel.class);
        SharedFilterViewModel shared = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        Spinner years = view.findViewById(R.id.year_spinner);
        Spinner months = view.findViewById(R.id.month_spinner);
        years.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                yearMonth.getYearLabels()));
        // The last of the 13 month names is empty.
        months.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                yearMonth.getMonthNames().subList(0, 12)));
        MarketFilter selection = shared.getSelectionLiveData().getValue();
        Calendar date = selection == null || selection.getDate() == null ? Calendar.getInstance() : selection.getDate();
        // Spinner position 0 is the year before getCurrentYear(). With current year Y and a
        // selected date in Y+1, (Y+1) - Y + 1 = 2 picks the third label.
        years.setSelection(date.get(Calendar.YEAR) - yearMonth.getCurrentYear() + 1);
        // Calendar.MONTH is 0-based, so it lines up with the twelve-name list passed to the month
        // spinner.
        months.setSelection(date.get(Calendar.MONTH));
        view.findViewById(R.id.btn_apply).setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            // clear() wipes the time and every other field that getInstance() filled in. The
            // picked date is then midnight on day 1 of the chosen month, not today's time of day.
            picked.clear();
            // This is the inverse of the preselection above: position 0 gives getCurrentYear() -
            // 1.
            picked.set(yearMonth.getCurrentYear() - 1 + years.getSelectedItemPosition(),
                    months.getSelectedItemPosition(), 1);
            // The new filter starts from the earlier selection through MarketFilter.copy, and only
            // its date is set here.
            MarketFilter filter = selection == null ? new MarketFilter() : MarketFilter.copy(selection);
            filter.setDate(picked);
            shared.setSelection(filter);
            // The flag is raised after the new selection is stored, so whatever reacts to the
            // reset finds the new period already in place.
            shared.setDataReset(true);
            dismiss();
        });
        return view;
    }
}
