/*
 * Wraps a customer add reply; data holds the new customer's id.
 */
package com.dalveno.generic.response;

public class CustomerAddResponse extends BaseResponse {
    private CustomerAddResponseData data;

    public CustomerAddResponseData getData() {
        return data;
    }
}
