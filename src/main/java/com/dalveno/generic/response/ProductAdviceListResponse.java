/*
 * Product advice reply: BaseResponse plus a data object wrapping ProductDTO entries.
 */
package com.dalveno.generic.response;

public class ProductAdviceListResponse extends BaseResponse {
    private ProductAdviceListResponseData data;

    public ProductAdviceListResponseData getData() {
        return data;
    }
}
