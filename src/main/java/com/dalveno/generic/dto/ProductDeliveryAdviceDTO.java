package com.dalveno.generic.dto;

import java.util.List;

/** The pieces of a product that may be returned (delivered to the customer, or in the stock). */
public class ProductDeliveryAdviceDTO {
    private List<ProductAndSerialDTO> serialList;

    public List<ProductAndSerialDTO> getSerialList() {
        return serialList;
    }
}
