package com.dalveno.generic.dto;

/** How much of a product a distributor holds in its stock. */
public class ProductStockDTO {
    private ProductDTO product;
    private Double quantity;

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }
}
