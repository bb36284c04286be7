/*
 * Primary order list reply: BaseResponse plus a data object wrapping the orders.
 */
package com.dalveno.generic.response;

public class PrimaryOrderListResponse extends BaseResponse {
    private PrimaryOrderListResponseData data;

    public PrimaryOrderListResponseData getData() {
        return data;
    }
}
