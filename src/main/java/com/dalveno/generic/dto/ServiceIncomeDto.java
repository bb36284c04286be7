package com.dalveno.generic.dto;

/** One service income entry of a distributor (the owner) on a date. */
public class ServiceIncomeDto {
    private Long id;
    private Long distributorId;
    private String date;
    private Double amount;
    private String description;

    public Long getId() {
        return id;
    }

    public Long getDistributorId() {
        return distributorId;
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
