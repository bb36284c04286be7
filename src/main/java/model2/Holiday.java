package model2;

/** An option of a picker: an id with its name (and code, where the source has one). */
public class Holiday {
    private final Long id;
    private final String name;
    private String code;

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
}
