package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.Site;

/** The sites (projects) kept on the device. */
@Dao
public interface SiteDao {
    /** Adds the site, or replaces the one of its id; gives its id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(Site site);

    @Query("SELECT * FROM site WHERE id = :id")
    LiveData<Site> getById(Long id);

    @Query("SELECT COUNT(*) FROM site")
    LiveData<Integer> count();

    /**
     * The sites of the filter's values, each left out when null: approved true or false, pending
     * (waiting for approval) only when true, and the type, category, consultant and kind ids.
     */
    @Query("SELECT * FROM site WHERE (:approved IS NULL OR approved = :approved)"
            + " AND (:pending IS NULL OR :pending = 0 OR approved IS NULL)"
            + " AND (:organizationId IS NULL OR organizationId = :organizationId)"
            + " AND (:categoryId IS NULL OR categoryId = :categoryId)"
            + " AND (:consultantId IS NULL OR consultantId = :consultantId)"
            + " AND (:typeId IS NULL OR typeId = :typeId) ORDER BY siteName")
    LiveData<List<Site>> filter(Boolean approved, Boolean pending, Long organizationId, Long categoryId,
                                Long consultantId, Long typeId);
}
