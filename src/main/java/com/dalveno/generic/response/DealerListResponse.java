/*
 * Adds to BaseResponse a data field carrying the dealer list wrapper.
 */
package com.dalveno.generic.response;

public class DealerListResponse extends BaseResponse {
    private DealerListResponseData data;

    public DealerListResponseData getData() {
        return data;
    }
}
