package com.dalveno.generic.dto;

/** A type of customer (retailer, wholesaler, ...). */
public class CustomerTypeDTO extends BaseEntityDTO {
    private String customerTypeName;

    public String getCustomerTypeName() {
        return customerTypeName;
    }
}
