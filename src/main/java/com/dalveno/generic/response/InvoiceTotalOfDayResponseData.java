package com.dalveno.generic.response;

/** The amount invoiced on the day. */
public class InvoiceTotalOfDayResponseData {
    private Double total;

    public Double getTotal() {
        return total;
    }
}
