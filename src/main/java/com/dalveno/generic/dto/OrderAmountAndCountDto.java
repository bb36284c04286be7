package com.dalveno.generic.dto;

/** The amount of a set of orders and how many they are. */
public class OrderAmountAndCountDto {
    private Double amount;
    private Integer count;

    public Double getAmount() {
        return amount;
    }

    public Integer getCount() {
        return count;
    }
}
