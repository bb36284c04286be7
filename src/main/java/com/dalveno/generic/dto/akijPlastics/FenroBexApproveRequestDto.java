package com.dalveno.generic.dto.akijPlastics;

/** Approves (true) or rejects (false) the order of the id. */
public class FenroBexApproveRequestDto {
    private Long id;
    private Boolean approved;

    public void setId(Long id) {
        this.id = id;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }
}
