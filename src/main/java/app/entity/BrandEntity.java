package app.entity;

/** A product brand on the device. */
public class BrandEntity {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
