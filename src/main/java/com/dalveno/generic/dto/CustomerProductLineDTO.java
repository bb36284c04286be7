package com.dalveno.generic.dto;

/** A product line the customer buys, taken from its distributors. */
public class CustomerProductLineDTO extends BaseEntityDTO {
    private ProductLineDTO productLine;

    public void setProductLine(ProductLineDTO productLine) {
        this.productLine = productLine;
    }
}
