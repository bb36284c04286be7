/*
 * Product type reply: BaseResponse plus a data object wrapping the types.
 */
package com.dalveno.generic.response;

public class ProductTypeListResponse extends BaseResponse {
    private ProductTypeListResponseData data;

    public ProductTypeListResponseData getData() {
        return data;
    }
}
