package com.dalveno.generic.dto.akijPlastics;

/** The order to preview or add, with the code the order screen made for it. */
public class FenroBexAddRequestDto extends FenroBexDto {
    private String orderCode;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
