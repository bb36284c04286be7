package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Site;

/**
 * Repository for the sites (projects) kept on the device: the project form and the location update
 * write them, the site screens read them.
 */
public class SiteRepository {

    private final AppDatabase database;

    private static SiteRepository instance;

    private SiteRepository(AppDatabase database) {
        this.database = database;
    }

    /** Lazy singleton. Only the first caller's database is used. */
    public static SiteRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SiteRepository.class) {
                if (instance == null) {
                    instance = new SiteRepository(database);
                }
            }
        }
        return instance;
    }

    /** Adds the site (without an id) or replaces the one of its id; gives its id. */
    public long saveSite(Site site) {
        return database.siteDao().save(site);
    }

    public LiveData<Site> getSite(Long id) {
        return database.siteDao().getById(id);
    }

    public LiveData<Integer> getSiteCount() {
        return database.siteDao().count();
    }

    /** The sites of the filter's values; a null value does not filter. */
    public LiveData<List<Site>> filterSites(Boolean approved, Boolean pending, Long organizationId, Long categoryId,
                                            Long consultantId, Long typeId) {
        return database.siteDao().filter(approved, pending, organizationId, categoryId, consultantId, typeId);
    }
}
