package com.dalveno.generic.dto;

/** A target amount and the amount achieved against it; the target lists' rows extend it. */
public class TargetAchievementDTO extends BaseEntityDTO {
    private Double targetAmount;
    private Double achievedAmount;

    public Double getTargetAmount() {
        return targetAmount;
    }

    public Double getAchievedAmount() {
        return achievedAmount;
    }
}
