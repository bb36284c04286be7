/*
 * Adds to BaseResponse a data field carrying the new customer count wrapper.
 */
package com.dalveno.generic.response;

public class NewCustomerCountResponse extends BaseResponse {
    private NewCustomerCountResponseData data;

    public NewCustomerCountResponseData getData() {
        return data;
    }
}
