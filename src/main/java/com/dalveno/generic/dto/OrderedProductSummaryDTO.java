package com.dalveno.generic.dto;

/**
 * One product of an ordered-product summary: how much of it was ordered, as a plain quantity and
 * in units, packs and volume, and for what amount.
 */
public class OrderedProductSummaryDTO {
    private ProductDTO product;
    private Double quantity;
    private Double unit;
    private Double pack;
    private Double volume;
    private Double amount;

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getUnit() {
        return unit;
    }

    public Double getPack() {
        return pack;
    }

    public Double getVolume() {
        return volume;
    }

    public Double getAmount() {
        return amount;
    }
}
