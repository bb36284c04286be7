/*
 * Keeps a date picker's state across configuration changes. The picked date is held as LiveData
 * and seeded with the current time on construction. Beside it sit a plain valid flag and the
 * selected index, which starts at 0.
 */
package app.dashboard;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

/**
 * <h1>Calendar picker view model class</h1>
 * <p>
 *     Holds the picked date and index while picking
 * </p>
 */
public class CalendarPickerViewModel extends AndroidViewModel {
    public CalendarPickerViewModel(Application application) {
        super(application);
        // setValue requires the main thread, so this view model must be created there.
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        this.date.setValue(date);
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    private MutableLiveData<Calendar> date = new MutableLiveData<>();
    private boolean valid;

    private  int selectedIndex = 0;
}
