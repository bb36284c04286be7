package com.dalveno.generic.dto;

/** A distributor's sales target for a month and the sales achieved. */
public class DistributorSalesTargetDTO extends TargetAchievementDTO {
}
