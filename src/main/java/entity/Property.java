/*
 * Room row for one project property: its id, its name and the project it belongs to.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A property asked of one project, kept on the device. */
@Entity(tableName = "project_property")
public class Property {
    @PrimaryKey
    @NonNull
    private Long id;
    private String name;
    /**
     * A plain column with no foreign key declared, so Room does not check that the project exists
     * or remove the row along with it.
     */
    private Long projectId;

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

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }
}
