/*
 * Holds one Boolean LiveData, empty until setEnabled is called, and exposes it read-only through
 * getEnabled.
 */
package app.order3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class FlagViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> enabled = new MutableLiveData<>();

    public FlagViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> getEnabled() {
        return enabled;
    }

    /**
     * setValue notifies observers at once and must run on the main thread.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled.setValue(enabled);
    }
}
