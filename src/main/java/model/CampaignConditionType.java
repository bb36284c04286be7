package model;

/** What an order must hold for a campaign to apply; the name is what the server sends. */
public enum CampaignConditionType {
    PRODUCT_QUANTITY_SALES_CAMPAIGN,
    PRODUCT_AMOUNT_SALES_CAMPAIGN,
    TOTAL_ORDER_AMOUNT_CAMPAIGN;

    public String getName() {
        return name();
    }
}
