/*
 * Holds primary and secondary sales figures, target and achieved, each as an amount and a
 * quantity, read from JSON by Gson through the keys in the SerializedName annotations. All fields
 * are boxed Double, so any key missing from the JSON leaves its field null, and callers must check
 * before unboxing. The class has no setters: values arrive either from Gson or from the full
 * constructor.
 */
package model2;

import com.google.gson.annotations.SerializedName;

public class SalesTargetAchievement {

    /**
     * The JSON key comes from this annotation, not from the field name, so a field can be renamed
     * freely but changing the annotation changes which JSON key is read.
     */
    @SerializedName("PrimaryTargetAmount")
    private Double primaryTargetAmount;
    @SerializedName("PrimaryAchievedAmount")
    private Double primaryAchievedAmount;
    @SerializedName("SecondaryTargetAmount")
    private Double secondaryTargetAmount;
    @SerializedName("SecondaryAchievedAmount")
    private Double secondaryAchievedAmount;
    @SerializedName("PrimaryTargetQuantity")
    private Double primaryTargetQuantity;
    @SerializedName("PrimaryAchievedQuantity")
    private Double primaryAchievedQuantity;
    @SerializedName("SecondaryTargetQuantity")
    private Double secondaryTargetQuantity;
    @SerializedName("SecondaryAchievedQuantity")
    private Double secondaryAchievedQuantity;

    /**
     * Gson uses this no-argument constructor when deserializing, leaving every field null until a
     * matching key is found.
     */
    public SalesTargetAchievement() {
    }

    /**
     * Arguments are the four amounts (primary target, primary achieved, secondary target,
     * secondary achieved), then the four quantities in the same order; since all are Double, two
     * swapped arguments still compile.
     */
    public SalesTargetAchievement(Double primaryTargetAmount, Double primaryAchievedAmount, Double secondaryTargetAmount, Double secondaryAchievedAmount, Double primaryTargetQuantity, Double primaryAchievedQuantity, Double secondaryTargetQuantity, Double secondaryAchievedQuantity) {
        this.primaryTargetAmount = primaryTargetAmount;
        this.primaryAchievedAmount = primaryAchievedAmount;
        this.secondaryTargetAmount = secondaryTargetAmount;
        this.secondaryAchievedAmount = secondaryAchievedAmount;
        this.primaryTargetQuantity = primaryTargetQuantity;
        this.primaryAchievedQuantity = primaryAchievedQuantity;
        this.secondaryTargetQuantity = secondaryTargetQuantity;
        this.secondaryAchievedQuantity = secondaryAchievedQuantity;
    }

    public Double getPrimaryAchievedAmount() {
        return primaryAchievedAmount;
    }

    public Double getPrimaryAchievedQuantity() {
        return primaryAchievedQuantity;
    }

    public Double getPrimaryTargetAmount() {
        return primaryTargetAmount;
    }

    public Double getPrimaryTargetQuantity() {
        return primaryTargetQuantity;
    }

    public Double getSecondaryAchievedAmount() {
        return secondaryAchievedAmount;
    }

    public Double getSecondaryAchievedQuantity() {
        return secondaryAchievedQuantity;
    }

    public Double getSecondaryTargetAmount() {
        return secondaryTargetAmount;
    }

    public Double getSecondaryTargetQuantity() {
        return secondaryTargetQuantity;
    }
}
