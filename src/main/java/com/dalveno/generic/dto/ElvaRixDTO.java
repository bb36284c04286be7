package com.dalveno.generic.dto;

/** A dealer invoice: what a dealer's order (GalriMex, orderId) is invoiced for. */
public class ElvaRixDTO extends OrderBaseDTO {
    private DealerDTO dealer;
    private Long orderId;

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
