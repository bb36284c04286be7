/*
 * Adds to BaseResponse a data field carrying the ordered retailer count wrapper.
 */
package com.dalveno.generic.response;

public class OrderedRetailerCountResponse extends BaseResponse {
    private OrderedRetailerCountResponseData data;

    public OrderedRetailerCountResponseData getData() {
        return data;
    }
}
