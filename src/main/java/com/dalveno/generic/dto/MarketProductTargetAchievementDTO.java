package com.dalveno.generic.dto;

/** A market's target for one product in a month, on one channel, and the amount achieved. */
public class MarketProductTargetAchievementDTO extends TargetAchievementDTO {
    private MarketDTO market;
    private ProductDTO product;

    public MarketDTO getMarket() {
        return market;
    }

    public ProductDTO getProduct() {
        return product;
    }
}
