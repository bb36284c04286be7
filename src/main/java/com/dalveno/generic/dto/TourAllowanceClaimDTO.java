/*
 * Bundles a tour allowance claim with its claimant and tour type, on top of what ApproveDTO adds.
 * Every field has a getter and a setter, and the setters assign without any check.
 */
package com.dalveno.generic.dto;

/** A user's tour allowance claim: a tour of a type from one day to another, and its amount. */
public class TourAllowanceClaimDTO extends ApproveDTO {
    private TourTypeDTO tourType;
    /**
     * fromDate and toDate are plain strings in the caller's format; nothing here checks that
     * fromDate comes before toDate or that amount is positive.
     */
    private String fromDate;
    private String toDate;
    private Double amount;
    private String description;
    private UserDTO user;

    public TourTypeDTO getTourType() {
        return tourType;
    }

    public void setTourType(TourTypeDTO tourType) {
        this.tourType = tourType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
