/*
 * Adds to BaseResponse a data field carrying the market product group target list wrapper.
 */
package com.dalveno.generic.response;

public class MarketProductGroupTargetListResponse extends BaseResponse {
    private MarketProductGroupTargetListResponseData data;

    public MarketProductGroupTargetListResponseData getData() {
        return data;
    }
}
