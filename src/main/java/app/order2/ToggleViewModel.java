/*
 * Holds one Boolean toggle as LiveData.
 */
package app.order2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ToggleViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> toggle;

    public ToggleViewModel(Application application) {
        super(application);
        toggle = new MutableLiveData<>();
    }

    public LiveData<Boolean> getToggle() {
        return toggle;
    }

    /**
     * setValue must be called on the main thread, and active observers receive the new value at
     * once.
     */
    public void setToggle(Boolean toggle) {
        this.toggle.setValue(toggle);
    }
}
