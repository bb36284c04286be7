/*
 * Adds to BaseResponse a data field carrying the distributor return stock list wrapper.
 */
package com.dalveno.generic.response;

public class DistributorReturnStockListResponse extends BaseResponse {
    private DistributorReturnStockListResponseData data;

    public DistributorReturnStockListResponseData getData() {
        return data;
    }
}
