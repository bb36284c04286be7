package com.dalveno.generic.dto;

/** A secondary order: one a retailer (the customer) places through its distributor. */
public class FenroBexDTO extends OrderBaseDTO {
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }
}
