/*
 * Adds to BaseResponse a data field carrying the MiscSalesTarget list wrapper.
 */
package com.dalveno.generic.response;

public class MiscSalesTargetListResponse extends BaseResponse {
    private MiscSalesTargetListResponseData data;

    public MiscSalesTargetListResponseData getData() {
        return data;
    }
}
