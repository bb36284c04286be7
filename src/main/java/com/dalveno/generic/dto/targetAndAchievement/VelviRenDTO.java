/*
 * Holds one market's monthly target-versus-achievement figures as read-only values: every field
 * has a getter and none has a setter, so instances come already filled. The numbers form a grid of
 * primary and secondary figures, each as target and achieved, and each in amount, unit, pack and
 * volume.
 */
package com.dalveno.generic.dto.targetAndAchievement;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductLineDTO;

/**
 * A market's sales target and achievement for a month, primary and secondary, in amount, unit,
 * pack and volume; for a product or product line target it names that too.
 */
public class VelviRenDTO {
    private MarketDTO market;
    /**
     * Like every field here, product and productLine start null and this class never sets them, so
     * a reader should check for null before use.
     */
    private ProductDTO product;
    private ProductLineDTO productLine;
    /**
     * These are boxed Doubles, so a missing measure reads as null rather than 0. Check for null
     * before dividing achieved by target: 80 achieved of a 100 target gives 80%, while a target of
     * 0 gives Infinity or NaN in double division.
     */
    private Double primaryTargetAmount;
    private Double primaryTargetUnit;
    private Double primaryTargetPack;
    private Double primaryTargetVolume;
    private Double primaryAchievedAmount;
    private Double primaryAchievedUnit;
    private Double primaryAchievedPack;
    private Double primaryAchievedVolume;
    /**
     * Secondary figures mirror the primary ones in the same four measures.
     */
    private Double secondaryTargetAmount;
    private Double secondaryTargetUnit;
    private Double secondaryTargetPack;
    private Double secondaryTargetVolume;
    private Double secondaryAchievedAmount;
    private Double secondaryAchievedUnit;
    private Double secondaryAchievedPack;
    private Double secondaryAchievedVolume;

    public MarketDTO getMarket() {
        return market;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public ProductLineDTO getProductLine() {
        return productLine;
    }

    public Double getPrimaryTargetAmount() {
        return primaryTargetAmount;
    }

    public Double getPrimaryTargetUnit() {
        return primaryTargetUnit;
    }

    public Double getPrimaryTargetPack() {
        return primaryTargetPack;
    }

    public Double getPrimaryTargetVolume() {
        return primaryTargetVolume;
    }

    public Double getPrimaryAchievedAmount() {
        return primaryAchievedAmount;
    }

    public Double getPrimaryAchievedUnit() {
        return primaryAchievedUnit;
    }

    public Double getPrimaryAchievedPack() {
        return primaryAchievedPack;
    }

    public Double getPrimaryAchievedVolume() {
        return primaryAchievedVolume;
    }

    public Double getSecondaryTargetAmount() {
        return secondaryTargetAmount;
    }

    public Double getSecondaryTargetUnit() {
        return secondaryTargetUnit;
    }

    public Double getSecondaryTargetPack() {
        return secondaryTargetPack;
    }

    public Double getSecondaryTargetVolume() {
        return secondaryTargetVolume;
    }

    public Double getSecondaryAchievedAmount() {
        return secondaryAchievedAmount;
    }

    public Double getSecondaryAchievedUnit() {
        return secondaryAchievedUnit;
    }

    public Double getSecondaryAchievedPack() {
        return secondaryAchievedPack;
    }

    public Double getSecondaryAchievedVolume() {
        return secondaryAchievedVolume;
    }
}
