package com.dalveno.generic.dto;

/** A customer's link to a distributor; a deleted link removes the distributor from the customer. */
public class CustomerDistributorDTO extends BaseEntityDTO {
    private DistributorDTO distributor;
    private Boolean deleted;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
