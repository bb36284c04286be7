/*
 * Reply listing products returnable from return stock; its data extends the product advice list
 * type.
 */
package com.dalveno.generic.response;

public class ProductAdviceForReturnFromReturnStockListResponse extends BaseResponse {
    private ProductAdviceForReturnFromReturnStockListResponseData data;

    public ProductAdviceForReturnFromReturnStockListResponseData getData() {
        return data;
    }
}
