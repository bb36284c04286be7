package com.dalveno.generic.dto.akijFlour;

/** Which akijFlour secondary orders to list: a customer's, or all when it is null. */
public class FenroBexListRequestDto {
    private Long customerId;

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}
