package com.dalveno.generic.dto;

/** A market's other (named) sales target for a month and the amount achieved. */
public class MiscSalesTargetDTO extends TargetAchievementDTO {
    private MarketDTO market;
    private String name;

    public MarketDTO getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }
}
