/*
 * Holds dashboard state that survives configuration changes: the approve-retailer permission, a
 * repository-backed LiveData of the subordinate count, and a separate pending count that the UI
 * pushes in through updatePendingCount and observes through getPendingCountLive.
 */
package app.menu;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;

import app.repository.SubordinateRepository;

import model.Permission;

import app.common.UserPermissions;

public class DashboardViewModel extends AndroidViewModel {

    private boolean canApproveRetailer;
    private Integer selectedCount;

    private MutableLiveData<Integer> pendingCountLive = new MutableLiveData<>();
    private final SubordinateRepository repository;
    private LiveData<Integer> pendingCountSource;

    public DashboardViewModel(Application application) {
        super(application);
        // The cast requires the application object to be a DalveNoApplication, or construction
        // throws ClassCastException.
        repository = SubordinateRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        pendingCountSource = this.repository.getSubordinateCount(getApplication().getApplicationContext());
        loadApprovePermission(application.getApplicationContext());
    }

    private void loadApprovePermission(Context context) {
        // Read once at construction, so a later permission change is not seen by this instance.
        canApproveRetailer = UserPermissions.hasPermission(context, Permission.APPROVE_RETAILER);
    }

    public LiveData<Integer> getPendingCountLive() {
        return pendingCountLive;
    }

    public LiveData<Integer> getPendingCountSource() {
        return pendingCountSource;
    }

    public boolean isCanApproveRetailer() {
        return canApproveRetailer;
    }

    public void setSelectedCount(Integer selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void updatePendingCount(Integer count) {
        // setValue must be called on the main thread.
        pendingCountLive.setValue(count);
    }
}
