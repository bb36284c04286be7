/*
 * Product and serial reply: BaseResponse plus a data object wrapping the entries.
 */
package com.dalveno.generic.response;

public class ProductAndSerialListResponse extends BaseResponse {
    private ProductAndSerialListResponseData data;

    public ProductAndSerialListResponseData getData() {
        return data;
    }
}
