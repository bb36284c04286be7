/*
 * An AndroidViewModel that adds no state or methods; it only passes the Application to its
 * superclass.
 */
package app.order3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class EmptyViewModel extends AndroidViewModel {
    public EmptyViewModel(@NonNull Application application) {
        super(application);
    }
}
