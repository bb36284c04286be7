package com.dalveno.generic.dto;

import java.util.List;

/** A market, on one level (solnoTo) of the market hierarchy. */
public class MarketDTO extends BaseEntityDTO {
    private String marketName;
    private String marketCode;
    private SolnoToDTO solnoTo;
    private List<MarketDTO> parentMarketList;

    public String getMarketName() {
        return marketName;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }

    /** The markets above this one, one per higher level. */
    public List<MarketDTO> getParentMarketList() {
        return parentMarketList;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setSolnoTo(SolnoToDTO solnoTo) {
        this.solnoTo = solnoTo;
    }

    public void setParentMarketList(List<MarketDTO> parentMarketList) {
        this.parentMarketList = parentMarketList;
    }
}
