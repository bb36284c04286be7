/*
 * Read-only LiveData queries: categories and measures over all rows sorted by name, and one
 * project's properties and property values filtered by projectId in id order. A null projectId
 * matches no row, since projectId = NULL is never true in SQL.
 */
package com.dalveno.generic.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import entity.Category;
import entity.Measure;
import entity.Property;
import entity.PropertyValue;

/** The other lists the project form reads: categories, measures, and a project's properties and values. */
@Dao
public interface ProjectFormDao {
    @Query("SELECT * FROM category ORDER BY name")
    LiveData<List<Category>> getCategories();

    @Query("SELECT * FROM measure ORDER BY name")
    LiveData<List<Measure>> getMeasures();

    @Query("SELECT * FROM project_property WHERE projectId = :projectId ORDER BY id")
    LiveData<List<Property>> getProperties(Long projectId);

    @Query("SELECT * FROM project_property_value WHERE projectId = :projectId ORDER BY id")
    LiveData<List<PropertyValue>> getPropertyValues(Long projectId);
}
