/*
 * Holds no state of its own; it only gives an AndroidViewModel tied to the Application.
 */
package app.order2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class SimpleViewModel extends AndroidViewModel {

    public SimpleViewModel(Application application) {
        super(application);
    }
}
