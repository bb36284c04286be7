package entity;

import androidx.room.Entity;

/** The synced products, kept on the device for ordering offline; the columns are its parent's fields. */
@Entity(tableName = "product", primaryKeys = "id")
public class Product extends model.Product {
}
