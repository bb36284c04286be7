/*
 * Adds to BaseResponse a data field carrying the wrapper for the day's invoice total.
 */
package com.dalveno.generic.response;

public class InvoiceTotalOfDayResponse extends BaseResponse {
    private InvoiceTotalOfDayResponseData data;

    public InvoiceTotalOfDayResponseData getData() {
        return data;
    }
}
