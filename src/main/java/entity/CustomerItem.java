package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A subordinate of the signed-in user as kept on the device, with the user it reports to. */
@Entity(tableName = "subordinate")
public class CustomerItem {
    @PrimaryKey
    @NonNull
    private Long id;
    private String name;
    private Long parentUserId;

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

    public Long getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(Long parentUserId) {
        this.parentUserId = parentUserId;
    }
}
