package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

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
    private List<String> serialList;
    private Double offerPrice;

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

    /** The serials of the pieces a line of an order by serial is made of. */
    public List<String> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<String> serialList) {
        this.serialList = serialList;
    }

    /** The price a unit is offered at (akijFlour orders), at most the product's trade price. */
    public Double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(Double offerPrice) {
        this.offerPrice = offerPrice;
    }
}
