package com.dalveno.generic.dto;

/** A credit term an order can be placed on (a number of days to pay in). */
public class CreditOptionDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
