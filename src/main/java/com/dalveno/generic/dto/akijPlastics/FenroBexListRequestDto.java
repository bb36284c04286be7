package com.dalveno.generic.dto.akijPlastics;

/** Which orders to list: a customer's (all, when null), a page of them. */
public class FenroBexListRequestDto {
    private Long customerId;
    private Integer page;
    private Integer size;

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
