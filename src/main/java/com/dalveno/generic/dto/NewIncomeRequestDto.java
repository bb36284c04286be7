package com.dalveno.generic.dto;

/** A new service income entry as the add screen sends it. */
public class NewIncomeRequestDto {
    private Long distributorId;
    private String date;
    private Double amount;
    private String description;

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
