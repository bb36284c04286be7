package model;

/** The measure an order quantity of a product is counted in; the name is what the server sends. */
public enum QuantityType {
    UNIT("Unit"),
    PACK("Pack"),
    VOLUME("Volume");

    private final String displayName;

    QuantityType(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name();
    }

    public String getDisplayName() {
        return displayName;
    }
}
