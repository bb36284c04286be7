package com.dalveno.generic.dto;

/** A record that waits for approval: isApproved is null while undecided. */
public class ApproveDTO extends BaseEntityDTO {
    private Boolean isApproved;

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
