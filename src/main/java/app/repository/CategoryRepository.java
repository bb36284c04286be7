/*
 * Keeps one shared instance per process and forwards category reads to the project form DAO,
 * handing back LiveData to observe.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Category;

/** Repository for project categories, as the project form reads them. */
public class CategoryRepository {

    private final AppDatabase database;

    private static CategoryRepository instance;

    private CategoryRepository(AppDatabase database) {
        this.database = database;
    }

    public static CategoryRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (CategoryRepository.class) {
                // Checked again under the class lock so two threads that both saw null build only
                // one instance; later database arguments are ignored.
                if (instance == null) {
                    instance = new CategoryRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<Category>> getCategories() {
        return database.projectFormDao().getCategories();
    }
}
