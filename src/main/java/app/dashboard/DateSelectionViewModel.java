package app.dashboard;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import java.util.Calendar;

/**
 * Date selection view model class
 */

public class DateSelectionViewModel extends AndroidViewModel {


    public DateSelectionViewModel(Application application) {
        super(application);
    }

    /**
     * Callers observe the date through this getter and change it only through setDate.
     */
    public LiveData<Calendar> getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date.n(date);
    }

    /**
     * valid is a plain field, not an observable one. Changes made through setValid notify no
     * observers.
     */
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    private r_2<Calendar> date = new r_2<>();
    private boolean valid;
    private r_2<Boolean> validState = new r_2<>();
}
