package com.dalveno.generic.dto;

/** A challan of the goods a dealer delivers to a retailer (the customer) of a retailer-to-dealer order. */
public class RetailerToDealerDeliveryChallanDTO extends DeliveryChallanDTO {
    private DealerDTO dealer;
    private CustomerDTO customer;
    private Long invoiceId;

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }
}
