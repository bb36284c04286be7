/*
 * Builds the month names and three year labels for a year and month filter, and holds the chosen
 * filter as LiveData. The lists are built once in the constructor.
 */
package app.target;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.filter.MarketFilter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import androidx.lifecycle.MutableLiveData;

/**
 * ViewModel for year month filter
 */
public class YearMonthViewModel extends ViewModel {

    private int currentYear;
    private List<String> monthNames;
    private List<String> yearLabels;
    /**
     * Holds no value until setSelection is called.
     */
    private MutableLiveData<MarketFilter> selectionLiveData = new MutableLiveData<>();

    public int getCurrentYear() {
        return currentYear;
    }

    public LiveData<MarketFilter> getSelectionLiveData() {
        return selectionLiveData;
    }

    public List<String> getMonthNames() {
        return monthNames;
    }

    public List<String> getYearLabels() {
        return yearLabels;
    }

    public void setSelection(MarketFilter selection) {
        // setValue must be called on the main thread.
        selectionLiveData.setValue(selection);
    }

    public YearMonthViewModel() {
        // The year is read once, so the labels do not change while the view model lives.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Names follow the default locale, and the list from Arrays.asList cannot grow or shrink.
        monthNames = Arrays.asList(new DateFormatSymbols().getMonths());
        yearLabels = new ArrayList<>();
        // For a year Y the labels are Y-1, Y and Y+1, in that order; Locale.US keeps the digits
        // ASCII on any device locale.
        yearLabels.add(String.format(Locale.US, "%d", currentYear - 1));
        yearLabels.add(String.format(Locale.US, "%d", currentYear));
        yearLabels.add(String.format(Locale.US, "%d", currentYear + 1));
    }
}
