/*
 * Holds one Boolean in LiveData. setFlag posts it, so it can be called from any thread, and
 * observers receive it later on the main thread.
 */
package app.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class BooleanStateViewModel extends ViewModel {
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();
    public LiveData<Boolean> getFlag() {
        return flag;
    }
    public void setFlag(Boolean bool) {
        flag.postValue(bool);
    }
}
