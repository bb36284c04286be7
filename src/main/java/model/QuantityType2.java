package model;

/** The measures a target and its achievement are shown in. */
public enum QuantityType2 {
    AMOUNT("Amount"),
    UNIT("Unit"),
    PACK("Pack"),
    VOLUME("Volume");

    private final String displayName;

    QuantityType2(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
