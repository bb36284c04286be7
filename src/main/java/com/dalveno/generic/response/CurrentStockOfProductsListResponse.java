/*
 * Wraps the reply listing current product stock, with the products in data.content.
 */
package com.dalveno.generic.response;

public class CurrentStockOfProductsListResponse extends BaseResponse {
    private CurrentStockOfProductsListResponseData data;

    public CurrentStockOfProductsListResponseData getData() {
        return data;
    }
}
