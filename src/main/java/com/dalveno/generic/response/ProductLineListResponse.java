/*
 * Product line reply: BaseResponse plus a data object wrapping the lines.
 */
package com.dalveno.generic.response;

public class ProductLineListResponse extends BaseResponse {
    private ProductLineListResponseData data;

    public ProductLineListResponseData getData() {
        return data;
    }
}
