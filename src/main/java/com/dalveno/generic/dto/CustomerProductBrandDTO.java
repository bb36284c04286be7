package com.dalveno.generic.dto;

/** A product brand the customer buys, taken from its distributors. */
public class CustomerProductBrandDTO extends BaseEntityDTO {
    private ProductBrandDTO productBrand;

    public void setProductBrand(ProductBrandDTO productBrand) {
        this.productBrand = productBrand;
    }
}
