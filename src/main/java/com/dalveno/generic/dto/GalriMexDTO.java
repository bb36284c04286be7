package com.dalveno.generic.dto;

/** A dealer order: one a dealer places through its distributor. */
public class GalriMexDTO extends OrderBaseDTO {
    private DealerDTO dealer;

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }
}
