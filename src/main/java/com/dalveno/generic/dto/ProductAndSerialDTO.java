package com.dalveno.generic.dto;

/** One piece of a product, known by its serial. */
public class ProductAndSerialDTO {
    private ProductDTO product;
    private String serial;

    public ProductDTO getProduct() {
        return product;
    }

    public String getSerial() {
        return serial;
    }
}
