/*
 * Has getters only, and all four amounts are boxed Doubles that may be null. A ratio such as 750
 * sold against a 1000 target (75%) needs a null check and a guard for a zero target.
 */
package com.dalveno.generic.dto;

/** A market's retailer sales and collection of a day against their targets. */
public class MarketSalesCollectionPerformanceDTO {
    private MarketDTO market;
    private Double salesTargetAmount;
    private Double salesAmount;
    private Double collectionTargetAmount;
    private Double collectionAmount;

    public MarketDTO getMarket() {
        return market;
    }

    public Double getSalesTargetAmount() {
        return salesTargetAmount;
    }

    public Double getSalesAmount() {
        return salesAmount;
    }

    public Double getCollectionTargetAmount() {
        return collectionTargetAmount;
    }

    public Double getCollectionAmount() {
        return collectionAmount;
    }
}
