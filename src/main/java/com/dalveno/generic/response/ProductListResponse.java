/*
 * Product list reply: BaseResponse plus a data object wrapping the products.
 */
package com.dalveno.generic.response;

public class ProductListResponse extends BaseResponse {
    private ProductListResponseData data;

    public ProductListResponseData getData() {
        return data;
    }
}
