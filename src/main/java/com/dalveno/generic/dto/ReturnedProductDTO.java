package com.dalveno.generic.dto;

import java.util.List;

/** A product of a return: how many, and the serials of the pieces where they are known. */
public class ReturnedProductDTO {
    private ProductDTO product;
    private Double quantity;
    private List<String> serialList;

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public List<String> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<String> serialList) {
        this.serialList = serialList;
    }
}
