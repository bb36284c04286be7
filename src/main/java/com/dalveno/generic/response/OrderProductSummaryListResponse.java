package com.dalveno.generic.response;

/** An order reply; its data comes with the order screens that read it. */
public class OrderProductSummaryListResponse extends BaseResponse {
    private OrderProductSummaryListResponseData data;

    public OrderProductSummaryListResponseData getData() {
        return data;
    }
}
