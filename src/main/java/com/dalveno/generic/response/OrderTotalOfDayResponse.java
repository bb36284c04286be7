/*
 * Adds to BaseResponse a data field carrying the wrapper for the day's order amount and count.
 */
package com.dalveno.generic.response;

public class OrderTotalOfDayResponse extends BaseResponse {
    private OrderTotalOfDayResponseData data;

    public OrderTotalOfDayResponseData getData() {
        return data;
    }
}
