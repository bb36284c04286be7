package com.dalveno.generic.dto;

/** A visit status (the summary of a visit) and whom it applies to. */
public class VisitStatusDTO extends BaseEntityDTO {
    private String name;
    private Boolean forCustomer;
    private Boolean forDistributor;
    private Boolean forProject;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getForCustomer() {
        return forCustomer;
    }

    public Boolean getForDistributor() {
        return forDistributor;
    }

    public Boolean getForProject() {
        return forProject;
    }
}
