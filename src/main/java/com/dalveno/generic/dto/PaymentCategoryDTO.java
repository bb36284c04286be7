package com.dalveno.generic.dto;

/** A kind of payment (cash, cheque ...), chosen when a payment is added. */
public class PaymentCategoryDTO extends BaseEntityDTO {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
