/*
 * Adds to BaseResponse a data field carrying the distributor sales target list wrapper.
 */
package com.dalveno.generic.response;

public class DistributorSalesListResponse extends BaseResponse {
    private DistributorSalesListResponseData data;

    public DistributorSalesListResponseData getData() {
        return data;
    }
}
