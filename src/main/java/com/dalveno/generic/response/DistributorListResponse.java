/*
 * Adds to BaseResponse a data field carrying the distributor list wrapper.
 */
package com.dalveno.generic.response;

public class DistributorListResponse extends BaseResponse {
    private DistributorListResponseData data;

    public DistributorListResponseData getData() {
        return data;
    }
}
