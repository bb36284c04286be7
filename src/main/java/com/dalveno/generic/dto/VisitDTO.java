/*
 * Carries one visit between the app and the server as plain get and set state with no logic of its
 * own. The visit type and status it refers to come as VisitTypeDTO and VisitStatusDTO. The values
 * entered for the type's fields come as VisitFieldDTO items.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * What a visit recorded: whom it was for and who made it, when it was checked in and out and
 * where, its type and status, a note and the field values; isApproved is null while undecided.
 */
public class VisitDTO extends ApproveDTO {
    /**
     * Text naming whom the visit is for; VisitTypeDTO and VisitStatusDTO carry forCustomer,
     * forDistributor and forProject flags for the same three choices.
     */
    private String visitFor;
    /**
     * Distributor, customer and project are separate references, and nothing in this class checks
     * that only the one matching visitFor is set.
     */
    private DistributorDTO distributor;
    private CustomerDTO customer;
    private ProjectDTO project;
    private UserDTO user;
    /**
     * Check-in and check-out times are kept as strings, so any parsing or formatting of them
     * happens outside this class.
     */
    private String checkInTime;
    private String checkOutTime;
    private String note;
    private VisitTypeDTO visitType;
    private VisitStatusDTO visitStatus;
    /**
     * The image list and both locations have setters but no getters here, so code using this class
     * can fill them in but cannot read them back through it.
     */
    private List<VisitImageDTO> imageList;
    private LocationDTO checkInLocation;
    private LocationDTO checkOutLocation;
    /**
     * Values entered for the visit type's fields; the matching VisitTypeFieldDTO gives each
     * field's data type, order and whether it is required.
     */
    private List<VisitFieldDTO> fieldList;

    public String getVisitFor() {
        return visitFor;
    }

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public VisitTypeDTO getVisitType() {
        return visitType;
    }

    public void setVisitType(VisitTypeDTO visitType) {
        this.visitType = visitType;
    }

    public VisitStatusDTO getVisitStatus() {
        return visitStatus;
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
