/*
 * Reply listing products returnable from main stock; its data extends the product advice list.
 */
package com.dalveno.generic.response;

public class ProductAdviceForReturnFromMainStockListResponse extends BaseResponse {
    private ProductAdviceForReturnFromMainStockListResponseData data;

    public ProductAdviceForReturnFromMainStockListResponseData getData() {
        return data;
    }
}
