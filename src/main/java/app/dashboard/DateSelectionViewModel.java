/*
 * Holds a picked date as observable LiveData, empty until setDate is first called, beside a plain
 * valid flag whose changes observers are not told about.
 */
package app.dashboard;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

/**
 * Date selection view model class
 */

public class DateSelectionViewModel extends AndroidViewModel {


    public DateSelectionViewModel(Application application) {
        super(application);
    }

    public LiveData<Calendar> getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        // Uses setValue, so this must be called on the main thread.
        this.date.setValue(date);
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    private MutableLiveData<Calendar> date = new MutableLiveData<>();
    private boolean valid;
    private MutableLiveData<Boolean> validState = new MutableLiveData<>();
}
