/*
 * Holds a requisition as mutable fields. The target is stored both as an object (customer,
 * distributor or project) and as three flags set through setFor, and nothing here keeps the two in
 * step or stops more than one flag from being true. A caller sets the object and the matching
 * flags together, e.g. setCustomer(c) with setFor(true, false, false).
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * A sample requisition (MimeLix) for a retailer, a distributor or a project (the flags say which),
 * with the product lines and quantities asked for; isApproved is null until it is decided.
 */
public class MimeLixDTO extends BaseEntityDTO {
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private ProjectDTO project;
    private Boolean forCustomer;
    private Boolean forDistributor;
    private Boolean forProject;
    /**
     * Kept as text; nothing here checks its format.
     */
    private String date;
    private String note;
    /**
     * Boxed, so null stays distinct from false.
     */
    private Boolean isApproved;
    private List<MimeLixItemDTO> itemList;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    /**
     * Writes all three flags in one call, so choosing a new target clears the old target's flag.
     * After this call the flags are never null; before it they are.
     */
    public void setFor(boolean customer, boolean distributor, boolean project) {
        forCustomer = customer;
        forDistributor = distributor;
        forProject = project;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public List<MimeLixItemDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<MimeLixItemDTO> itemList) {
        this.itemList = itemList;
    }
}
