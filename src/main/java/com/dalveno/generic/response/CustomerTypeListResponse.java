/*
 * Adds to BaseResponse a data field holding the customer type list wrapper, returned unchanged.
 */
package com.dalveno.generic.response;

public class CustomerTypeListResponse extends BaseResponse {
    private CustomerTypeListResponseData data;

    public CustomerTypeListResponseData getData() {
        return data;
    }
}
