/*
 * Keeps saved orders: each insert adds a row, getOrders returns rows matching both the primary and
 * dealer flags in id order, and delete removes one row by id.
 */
package com.dalveno.generic.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import model2.OrderEntity;

@Dao
public interface SavedOrderDao {
    @Insert
    void insert(OrderEntity order);

    @Query("SELECT * FROM saved_order WHERE primaryOrder = :primary AND dealerOrder = :dealer ORDER BY id")
    List<OrderEntity> getOrders(boolean primary, boolean dealer);

    @Query("DELETE FROM saved_order WHERE id = :id")
    void delete(Long id);
}
