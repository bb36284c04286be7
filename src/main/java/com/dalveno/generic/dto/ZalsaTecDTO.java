package com.dalveno.generic.dto;

/** One product's quantity in a dealer's stock. */
public class ZalsaTecDTO extends BaseEntityDTO {
    private String productName;
    private Double quantity;

    public String getProductName() {
        return productName;
    }

    public Double getQuantity() {
        return quantity;
    }
}
