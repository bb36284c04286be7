/*
 * Adds to BaseResponse a data field carrying the market sales and collection performance list
 * wrapper.
 */
package com.dalveno.generic.response;

public class MarketSalesCollectionPerformanceListResponse extends BaseResponse {
    private MarketSalesCollectionPerformanceListResponseData data;

    public MarketSalesCollectionPerformanceListResponseData getData() {
        return data;
    }
}
