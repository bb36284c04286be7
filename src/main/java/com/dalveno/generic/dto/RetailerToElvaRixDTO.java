package com.dalveno.generic.dto;

/** A retailer-to-dealer invoice: what a retailer's order with a dealer is invoiced for. */
public class RetailerToElvaRixDTO extends OrderBaseDTO {
    private CustomerDTO customer;
    private DealerDTO dealer;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public DealerDTO getDealer() {
        return dealer;
    }
}
