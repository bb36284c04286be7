package com.dalveno.generic.dto;

/** A market, on one level (solnoTo) of the market hierarchy. */
public class MarketDTO extends BaseEntityDTO {
    private String marketName;
    private SolnoToDTO solnoTo;

    public String getMarketName() {
        return marketName;
    }

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }
}
