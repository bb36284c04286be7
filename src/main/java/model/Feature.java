package model;

/** A module of the app that an organization may subscribe to. */
public enum Feature {
    CAMPAIGN("Campaign"),
    CUSTOMER("Customer"),
    DAILY_TA_DA("Daily TA/DA"),
    DEALER("Dealer"),
    DELIVERY("Delivery"),
    DISTRIBUTOR("Distributor"),
    ENGAGEMENT("Engagement"),
    EXPENSE_CLAIM("Expense Claim"),
    INVOICE("Invoice"),
    KPI("KPI"),
    LEAVE("Leave"),
    ORDER("Order"),
    PAYMENT("Payment"),
    PRODUCT("Product"),
    PROJECT("Project"),
    RETURN("Return"),
    SAMPLE_REQUISITION("Sample Requisition"),
    TARGET_ACHIEVEMENT("Target Achievement"),
    TOUR_PLAN("Tour Plan"),
    USER_ATTENDANCE("User Attendance");

    private final String displayName;

    Feature(String displayName) {
        this.displayName = displayName;
    }

    /** The module name, the preference key login stores the module under. */
    public String getName() {
        return name();
    }

    public String getDisplayName() {
        return displayName;
    }
}
