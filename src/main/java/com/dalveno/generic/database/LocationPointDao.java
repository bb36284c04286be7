/*
 * Holds location points until a caller reads them in id order and deletes the ids it handled. An
 * empty id list deletes nothing.
 */
package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalveno.generic.dto.LocationPointDTO;

import java.util.List;

@Dao
public interface LocationPointDao {
    @Insert
    void insert(LocationPointDTO.PointDTO point);

    @Query("SELECT * FROM location_point ORDER BY id")
    List<LocationPointDTO.PointDTO> getAll();

    @Query("DELETE FROM location_point WHERE id IN (:ids)")
    void deleteByIds(List<Long> ids);
}
