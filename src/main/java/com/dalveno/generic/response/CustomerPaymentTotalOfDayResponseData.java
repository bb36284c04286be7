package com.dalveno.generic.response;

/** The amount customers paid on the day. */
public class CustomerPaymentTotalOfDayResponseData {
    private Double total;

    public Double getTotal() {
        return total;
    }
}
