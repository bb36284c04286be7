package app.entity;

/** A unit of measure on the device. */
public class UnitEntity {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
