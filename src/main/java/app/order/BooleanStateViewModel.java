package app.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

/**
 * Holds one nullable Boolean flag. Observers get it through the read-only LiveData view.
 */
public class BooleanStateViewModel extends ViewModel {
    private r_2<Boolean> flag = new r_2<>();
    public LiveData<Boolean> getFlag() {
        return flag;
    }
    public void setFlag(Boolean bool) {
        flag.l(bool);
    }
}
