package model;

/** Check-in or check-out of an attendance record. */
public enum AttendanceType {
    IN("In"),
    OUT("Out");

    private final String displayName;

    AttendanceType(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name();
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The type named name, ignoring case; null when the name is unknown. */
    public static AttendanceType findByName(String name) {
        for (AttendanceType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
