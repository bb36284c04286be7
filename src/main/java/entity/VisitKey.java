package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One field of a visit type as kept on the device: its title, its type (a FieldType name), whether
 * it is required, its place in the form and the visit type it belongs to.
 */
@Entity(tableName = "visit_type_field")
public class VisitKey {
    @PrimaryKey
    @NonNull
    private Long id;
    private String title;
    private String type;
    private Boolean required;
    private Integer sequence;
    private Long visitTypeId;

    @NonNull
    public Long getId() {
        return id;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    // The title and type under the names the field DTO gives them.

    public String getName() { return getTitle(); }

    public void setName(String name) { setTitle(name); }

    public String getDataType() { return getType(); }

    public void setDataType(String dataType) { setType(dataType); }
}
