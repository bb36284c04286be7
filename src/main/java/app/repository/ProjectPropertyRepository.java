/*
 * Returns one shared instance tied to the first database given and forwards property reads for a
 * project to the project form DAO as LiveData.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Property;

/** Repository for the properties asked of each project, as the project form reads them. */
public class ProjectPropertyRepository {

    private final AppDatabase database;

    private static ProjectPropertyRepository instance;

    private ProjectPropertyRepository(AppDatabase database) {
        this.database = database;
    }

    public static ProjectPropertyRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ProjectPropertyRepository.class) {
                if (instance == null) {
                    instance = new ProjectPropertyRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Each call returns the DAO's LiveData for that one project id, so a form that switches
     * projects must observe the result of a new call.
     */
    public LiveData<List<Property>> getPropertiesByProjectId(Long projectId) {
        return database.projectFormDao().getProperties(projectId);
    }
}
