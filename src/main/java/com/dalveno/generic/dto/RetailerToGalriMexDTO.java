package com.dalveno.generic.dto;

/** A retailer-to-dealer order: one a retailer (the customer) places with a dealer. */
public class RetailerToGalriMexDTO extends OrderBaseDTO {
    private CustomerDTO customer;
    private DealerDTO dealer;
    private Integer itemCount;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public Integer getItemCount() {
        return itemCount;
    }
}
