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

    private Integer itemCount;

    /** The number of the order's lines, as the server counts them. */
    public Integer getItemCount() {
        return itemCount;
    }
}
