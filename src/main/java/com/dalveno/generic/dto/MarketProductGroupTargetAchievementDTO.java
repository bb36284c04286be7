package com.dalveno.generic.dto;

/** A market's target for one product group in a month, on one channel, and the amount achieved. */
public class MarketProductGroupTargetAchievementDTO extends TargetAchievementDTO {
    private MarketDTO market;
    private ProductGroupDTO productGroup;

    public MarketDTO getMarket() {
        return market;
    }

    public ProductGroupDTO getProductGroup() {
        return productGroup;
    }
}
