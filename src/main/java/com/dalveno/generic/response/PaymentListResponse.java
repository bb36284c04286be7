/*
 * Payment list reply: BaseResponse plus a data object wrapping the payments.
 */
package com.dalveno.generic.response;

public class PaymentListResponse extends BaseResponse {
    private PaymentListResponseData data;

    public PaymentListResponseData getData() {
        return data;
    }
}
