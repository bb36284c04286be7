/*
 * Adds to BaseResponse a data field whose payload inherits the shape of the ordered-product
 * summary list.
 */
package com.dalveno.generic.response;

public class InvoiceProductSummaryListResponse extends BaseResponse {
    private InvoiceProductSummaryListResponseData data;

    public InvoiceProductSummaryListResponseData getData() {
        return data;
    }
}
