package model;

/** Where a record stands in its approval; the name is what list filters send (approveFilter). */
public enum ApprovalStatus {
    PENDING("Pending"),
    APPROVED("Approved"),
    REJECTED("Rejected"),
    WAITING_FOR_APPROVAL("Waiting for approval");

    private final String displayName;

    ApprovalStatus(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Whether a filter of this name asks for approved (true) or rejected (false) items; else null. */
    public static Boolean getIsApprovedFromApprovalStatus(String name) {
        return APPROVED.name().equals(name) ? Boolean.TRUE : REJECTED.name().equals(name) ? Boolean.FALSE : null;
    }
}
