/*
 * Room entity for the visit_status table: a plain bean whose getters and setters Room uses to read
 * and write each column. The id is the primary key without autoGenerate, so a caller must set it
 * before inserting, and two rows with the same id clash.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A visit status as kept on the device, and whom it applies to (customers, distributors, projects). */
@Entity(tableName = "visit_status")
public class VisitStatusEntity {
    @PrimaryKey
    @NonNull
    private Long id;
    private String name;
    /**
     * Boxed Booleans, so an unset flag reads back as null; unboxing it straight into a boolean
     * throws NullPointerException, while Boolean.TRUE.equals(flag) treats null as false.
     */
    private Boolean forCustomer;
    private Boolean forDistributor;
    private Boolean forProject;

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

    public Boolean getForCustomer() {
        return forCustomer;
    }

    public void setForCustomer(Boolean forCustomer) {
        this.forCustomer = forCustomer;
    }

    public Boolean getForDistributor() {
        return forDistributor;
    }

    public void setForDistributor(Boolean forDistributor) {
        this.forDistributor = forDistributor;
    }

    public Boolean getForProject() {
        return forProject;
    }

    public void setForProject(Boolean forProject) {
        this.forProject = forProject;
    }
}
