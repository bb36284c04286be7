package com.dalveno.generic.dto;

/** A customer (retailer) invoice: what a retailer's secondary order is invoiced for. */
public class CustomerInvoiceDTO extends OrderBaseDTO {
    private CustomerDTO customer;

    public CustomerDTO getCustomer() {
        return customer;
    }
}
