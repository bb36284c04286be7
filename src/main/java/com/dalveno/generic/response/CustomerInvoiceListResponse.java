/*
 * Wraps a customer invoice list reply; the invoices sit in data.content.
 */
package com.dalveno.generic.response;

public class CustomerInvoiceListResponse extends BaseResponse {
    private CustomerInvoiceListResponseData data;

    public CustomerInvoiceListResponseData getData() {
        return data;
    }
}
