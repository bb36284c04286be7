/*
 * Holds one Boolean flag as LiveData for observers.
 */
package app.order2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class FlagViewModel extends AndroidViewModel {

    private MutableLiveData<Boolean> flag;

    public FlagViewModel(Application application) {
        super(application);
        flag = new MutableLiveData<>();
    }

    public LiveData<Boolean> getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        // postValue lets setFlag be called from any thread, and observers get the value on a later
        // main-thread pass. If several posts land before that pass runs, only the last is
        // delivered.
        this.flag.postValue(flag);
    }
}
