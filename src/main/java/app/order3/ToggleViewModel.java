/*
 * Holds one Boolean LiveData that is exposed read-only through getEnabled and updated by
 * setEnabled.
 */
package app.order3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ToggleViewModel extends AndroidViewModel {
    private MutableLiveData<Boolean> enabled;

    public ToggleViewModel(@NonNull Application application) {
        super(application);
        enabled = new MutableLiveData<>();
    }

    public LiveData<Boolean> getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        // postValue can be called from any thread; observers and getValue see the new value only
        // after it is delivered on the main thread.
        this.enabled.postValue(enabled);
    }
}
