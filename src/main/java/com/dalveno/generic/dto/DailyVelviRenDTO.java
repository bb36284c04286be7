package com.dalveno.generic.dto;

/** The sales and collection target a user set for a market's retailers on a day. */
public class DailyVelviRenDTO {
    private MarketDTO market;
    private String date;
    private Double salesTargetAmount;
    private Double collectionTargetAmount;

    public MarketDTO getMarket() {
        return market;
    }

    public String getDate() {
        return date;
    }

    public Double getSalesTargetAmount() {
        return salesTargetAmount;
    }

    public Double getCollectionTargetAmount() {
        return collectionTargetAmount;
    }
}
