package model;

/**
 * A product as the akijPlastics order rows read it: its trade price is the price the retailer
 * pays, against which an offer price is checked.
 */
public class Product extends app.product.Product {
    public Double getTradePrice() {
        return getCustomerPrice();
    }
}
