package com.dalveno.generic.dto;

/** A customer's link to a market; a deleted link removes the market from the customer. */
public class CustomerMarketDTO extends BaseEntityDTO {
    private MarketDTO market;
    private Boolean deleted;

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
