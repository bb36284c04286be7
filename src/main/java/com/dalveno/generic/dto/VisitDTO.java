package com.dalveno.generic.dto;

import java.util.List;

/** What a visit recorded: whom it was for, its type and status, a note, the field values and where it was checked in and out. */
public class VisitDTO {
    private String visitFor;
    private DistributorDTO distributor;
    private CustomerDTO customer;
    private ProjectDTO project;
    private String note;
    private VisitTypeDTO visitType;
    private VisitStatusDTO visitStatus;
    private List<VisitImageDTO> imageList;
    private LocationDTO checkInLocation;
    private LocationDTO checkOutLocation;
    private List<VisitFieldDTO> fieldList;

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVisitType(VisitTypeDTO visitType) {
        this.visitType = visitType;
    }

    public void setVisitStatus(VisitStatusDTO visitStatus) {
        this.visitStatus = visitStatus;
    }

    public void setImageList(List<VisitImageDTO> imageList) {
        this.imageList = imageList;
    }

    public void setCheckInLocation(LocationDTO checkInLocation) {
        this.checkInLocation = checkInLocation;
    }

    public void setCheckOutLocation(LocationDTO checkOutLocation) {
        this.checkOutLocation = checkOutLocation;
    }

    public List<VisitFieldDTO> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<VisitFieldDTO> fieldList) {
        this.fieldList = fieldList;
    }
}
