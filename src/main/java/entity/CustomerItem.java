package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/** A subordinate kept on the device, under the user it reports to (parentUserId). */
@Entity(tableName = "subordinate")
public class CustomerItem {
    @PrimaryKey
    @NonNull
    private Long id;
    private String name;
    private String code;
    private String designation;
    private Long parentUserId;

    public CustomerItem(@NonNull Long id, String name, String code, String designation, Long parentUserId) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.designation = designation;
        this.parentUserId = parentUserId;
    }

    /** An item that is not stored, as a summary's total row names itself by. */
    @Ignore
    public CustomerItem() {
    }

    @NonNull
    public Long getId() {
        return id;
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

    public String getDesignation() {
        return designation;
    }

    public Long getParentUserId() {
        return parentUserId;
    }
}
