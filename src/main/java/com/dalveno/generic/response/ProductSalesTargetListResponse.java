/*
 * Product sales target reply: BaseResponse plus a data object wrapping targets.
 */
package com.dalveno.generic.response;

public class ProductSalesTargetListResponse extends BaseResponse {
    private ProductSalesTargetListResponseData data;

    public ProductSalesTargetListResponseData getData() {
        return data;
    }
}
