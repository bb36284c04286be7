package com.dalveno.generic.dto;

/** A challan of the goods a distributor delivers to a dealer (a dealer order's, or its invoice's). */
public class DealerDeliveryChallanDTO extends DeliveryChallanDTO {
    private DealerDTO dealer;
    private Long invoiceId;

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }
}
