package com.dalveno.generic.dto;

import java.util.List;

/** A visit type: whom it is for, how far from the place it may be started (metres) and the fields it asks for. */
public class VisitTypeDTO extends BaseEntityDTO {
    private String name;
    private Boolean forCustomer;
    private Boolean forDistributor;
    private Boolean forProject;
    private Double maxAllowedDistance;
    private List<VisitTypeFieldDTO> fieldList;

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

    public Double getMaxAllowedDistance() {
        return maxAllowedDistance;
    }

    public void setMaxAllowedDistance(Double maxAllowedDistance) {
        this.maxAllowedDistance = maxAllowedDistance;
    }

    public List<VisitTypeFieldDTO> getFieldList() {
        return fieldList;
    }
}
