package com.dalveno.generic.dto;

/** A retailer-to-dealer order: one a retailer (the customer) places with a dealer. */
public class RetailerToGalriMexDTO extends OrderBaseDTO {
    private CustomerDTO customer;
    private Integer itemCount;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public Integer getItemCount() {
        return itemCount;
    }
}
