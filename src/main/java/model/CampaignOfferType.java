package model;

/** What a campaign gives; the name is what the server sends. */
public enum CampaignOfferType {
    PRODUCT_QUANTITY_OFFER,
    AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT,
    AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE,
    PRODUCT_PERCENTAGE_DISCOUNT_OFFER,
    DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT,
    PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT;

    public String getName() {
        return name();
    }
}
