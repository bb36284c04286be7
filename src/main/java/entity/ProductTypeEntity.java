/*
 * Room row for a product type, with a name, a code and an active flag beside its id.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A product type as kept on the device. */
@Entity(tableName = "product_type")
public class ProductTypeEntity {
    /**
     * The key is taken as given, not generated, so each type's id is set before the row is stored.
     */
    @PrimaryKey
    @NonNull
    private Long id;
    private String name;
    private String code;
    /**
     * May be null as well as true or false; test it with Boolean.TRUE.equals rather than by
     * unboxing.
     */
    private Boolean active;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
