/*
 * Wraps the reply for a day's customer payment total, carried in
 * CustomerPaymentTotalOfDayResponseData.
 */
package com.dalveno.generic.response;

public class CustomerPaymentTotalOfDayResponse extends BaseResponse {
    private CustomerPaymentTotalOfDayResponseData data;

    public CustomerPaymentTotalOfDayResponseData getData() {
        return data;
    }
}
