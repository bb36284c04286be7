package com.dalveno.generic.dto;

/** A bank a payment is drawn on (the bank picker's rows). */
public class BankDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }
}
