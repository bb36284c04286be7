package com.dalveno.generic.dto.akijFlour;

/** Approves (true) or rejects (false) the akijFlour secondary order of the id. */
public class FenroBexApproveRequestDto {
    private Long id;
    private boolean approved;

    public void setId(Long id) {
        this.id = id;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
