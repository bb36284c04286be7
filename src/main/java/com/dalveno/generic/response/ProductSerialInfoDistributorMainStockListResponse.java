/*
 * Distributor main stock serial reply: BaseResponse plus a data object wrapping product and serial
 * entries.
 */
package com.dalveno.generic.response;

public class ProductSerialInfoDistributorMainStockListResponse extends BaseResponse {
    private ProductSerialInfoDistributorMainStockListResponseData data;

    public ProductSerialInfoDistributorMainStockListResponseData getData() {
        return data;
    }
}
