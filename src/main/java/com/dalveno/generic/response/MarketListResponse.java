/*
 * Adds to BaseResponse a data field carrying the market list wrapper.
 */
package com.dalveno.generic.response;

public class MarketListResponse extends BaseResponse {
    private MarketListResponseData data;

    public MarketListResponseData getData() {
        return data;
    }
}
