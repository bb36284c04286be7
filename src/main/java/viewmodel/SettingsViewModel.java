package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import repository.DeviceEventRepository;

/** The settings screen's access to the local store: what it uploads, and forgetting what was sent. */
public class SettingsViewModel extends AndroidViewModel {
    public SettingsViewModel(@NonNull Application application) {
        super(application);
    }

    public AppDatabase getDatabase() {
        return ((DalveNoApplication) getApplication()).getDatabase();
    }

    /** Uploaded log lines are done with: they are removed. */
    public void markAppLogsUploaded(List<Long> ids) {
        getDatabase().appLogDao().deleteByIds(ids);
    }

    public void markDeviceEventsUploaded(List<Long> ids) {
        DeviceEventRepository.getInstance(getDatabase()).markAsAcknowledged(ids);
    }
}
