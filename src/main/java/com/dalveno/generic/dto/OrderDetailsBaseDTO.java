package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * One line of an order: the product, its quantity (in the measure the party orders it in) and the
 * discount typed for it (percent or amount per unit, as the order is set), with the amounts
 * AmountCalculator works out from them.
 */
public class OrderDetailsBaseDTO implements Serializable {
    private ProductDTO product;
    private Double quantity;
    private Double discount;
    private Double subTotal;
    private Double discountAmount;
    private Double vatAmount;
    private Double totalAmount;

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

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(Double vatAmount) {
        this.vatAmount = vatAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /** The price a line is offered at (akijPlastics orders), below the product's price. */
    private Double offerPrice;

    public Double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Double offerPrice) {
        this.offerPrice = offerPrice;
    }
}
