package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The mobile wallet a retailer is paid through; its number has as many digits as a mobile number.
 * The name is what the customer record holds.
 */
public enum PaymentType {
    BKASH("bKash"),
    NAGAD("Nagad"),
    ROCKET("Rocket");

    /** The spinner's first entry, meaning none chosen. */
    private static final String SELECT = "Select payment type";

    private final String displayName;

    PaymentType(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name();
    }

    /** The spinner entries: the "select" entry, then each type's display name. */
    public static List<String> getDisplayList() {
        List<String> list = new ArrayList<>();
        list.add(SELECT);
        for (PaymentType type : values()) {
            list.add(type.displayName);
        }
        return list;
    }

    /** The names at the same positions as getDisplayList, with null for the "select" entry. */
    public static List<String> getNameList() {
        List<String> list = new ArrayList<>();
        list.add(null);
        for (PaymentType type : values()) {
            list.add(type.name());
        }
        return list;
    }

    /** The type shown as displayName; null for the "select" entry or an unknown text. */
    public static PaymentType findByDisplayName(String displayName) {
        for (PaymentType type : values()) {
            if (type.displayName.equals(displayName)) return type;
        }
        return null;
    }
}
