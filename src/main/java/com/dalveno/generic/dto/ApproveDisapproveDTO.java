package com.dalveno.generic.dto;

/** Approves (isApproved true) or rejects the record with the given id. */
public class ApproveDisapproveDTO {
    private Long id;
    private Boolean isApproved;

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
