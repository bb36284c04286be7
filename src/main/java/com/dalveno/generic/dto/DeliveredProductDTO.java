package com.dalveno.generic.dto;

import java.io.Serializable;

/** One piece delivered by serial: its product and its serial (a second one where it has two). */
public class DeliveredProductDTO implements Serializable {
    private ProductDTO product;
    private String serialOne;
    private String serialTwo;

    public ProductDTO getProduct() {
        return product;
    }

    public String getSerialOne() {
        return serialOne;
    }

    public String getSerialTwo() {
        return serialTwo;
    }
}
