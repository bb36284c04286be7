package model;

/** Whom a visit is for; the name is stored with the running visit and sent with it. */
public enum VisitFor {
    VISIT_FOR_CUSTOMER("CUSTOMER"),
    VISIT_FOR_DISTRIBUTOR("DISTRIBUTOR"),
    VISIT_FOR_PROJECT("PROJECT");

    private final String name;

    VisitFor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
