/*
 * Shares one instance built from the first database passed in and forwards a project's
 * property-value reads to the project form DAO, returning LiveData to observe.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.PropertyValue;

/** Repository for the property values each project holds, as the project form reads them. */
public class PropertyValueRepository {

    private final AppDatabase database;

    private static PropertyValueRepository instance;

    private PropertyValueRepository(AppDatabase database) {
        this.database = database;
    }

    public static PropertyValueRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (PropertyValueRepository.class) {
                // Checked again while holding the class lock so that threads racing through the
                // first call still create only one instance.
                if (instance == null) {
                    instance = new PropertyValueRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<PropertyValue>> getValuesByProjectId(Long projectId) {
        return database.projectFormDao().getPropertyValues(projectId);
    }
}
