package com.dalveno.generic.dto;

/** A product line and the quantity of samples a requisition asks for. */
public class MimeLixItemDTO extends BaseEntityDTO {
    private ProductLineDTO productLine;
    private Integer quantity;

    public ProductLineDTO getProductLine() {
        return productLine;
    }

    public void setProductLine(ProductLineDTO productLine) {
        this.productLine = productLine;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
