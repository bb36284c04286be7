package repository;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import event.DeviceEvent;

/** The device events that wait for the server's acknowledgement. */
public class DeviceEventRepository {
    private final AppDatabase database;

    private DeviceEventRepository(AppDatabase database) {
        this.database = database;
    }

    public static DeviceEventRepository getInstance(AppDatabase database) {
        return new DeviceEventRepository(database);
    }

    public void saveEvent(DeviceEvent event) {
        database.deviceEventDao().insert(event);
    }

    /** Acknowledged events are done with: they are removed. */
    public void markAsAcknowledged(List<Long> ids) {
        database.deviceEventDao().deleteByIds(ids);
    }
}
