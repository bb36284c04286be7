package model2;

/** An option of a picker: an id with its name (and code, where the source has one). */
public class Holiday {
    private final Long id;
    private final String name;
    private String code;
    private Long valueId;

    public Holiday(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** The id of the project value that holds this option, where a project holds it. */
    public Long getValueId() {
        return valueId;
    }

    public void setValueId(Long valueId) {
        this.valueId = valueId;
    }
}
