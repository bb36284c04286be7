package com.dalveno.generic.dto;

/** A dealer payment: a payment made by a dealer. */
public class DrabeNorDTO extends PaymentDTO {
    private DealerDTO dealer;

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }
}
