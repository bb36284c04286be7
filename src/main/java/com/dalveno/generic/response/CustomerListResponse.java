/*
 * Wraps a customer list reply; the customers sit in data.content.
 */
package com.dalveno.generic.response;

public class CustomerListResponse extends BaseResponse {
    private CustomerListResponseData data;

    public CustomerListResponseData getData() {
        return data;
    }
}
