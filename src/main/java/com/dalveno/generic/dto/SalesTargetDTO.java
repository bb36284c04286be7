package com.dalveno.generic.dto;

/** A market's sales target for a month and the sales achieved. */
public class SalesTargetDTO extends TargetAchievementDTO {
    private MarketDTO market;

    public MarketDTO getMarket() {
        return market;
    }
}
