package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A price list as kept on the device; no sync fills it yet. */
@Entity(tableName = "price_list")
public class PriceList {
    @PrimaryKey
    @NonNull
    private Long id;
    private String name;

    @NonNull
    public Long getId() {
        return id;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
