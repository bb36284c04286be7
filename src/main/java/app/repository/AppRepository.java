package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import calendar.CalendarDay;

/** The user's route calendar as kept on the device. */
public class AppRepository {
    private final AppDatabase database;

    private AppRepository(AppDatabase database) {
        this.database = database;
    }

    public static AppRepository getInstance(AppDatabase database) {
        return new AppRepository(database);
    }

    public LiveData<List<CalendarDay>> getRouteList() {
        return database.routeDayDao().getAll();
    }

    /** Replaces the calendar with these days. */
    public void saveRouteList(List<CalendarDay> days) {
        database.routeDayDao().replaceAll(days);
    }
}
