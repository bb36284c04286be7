package com.dalveno.generic.dto;

/** A dealer order: one a dealer places with the company. */
public class GalriMexDTO extends OrderBaseDTO {
    private DealerDTO dealer;

    public DealerDTO getDealer() {
        return dealer;
    }
}
