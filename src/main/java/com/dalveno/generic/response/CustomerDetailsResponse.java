/*
 * Wraps a customer details reply; data holds one CustomerDTO.
 */
package com.dalveno.generic.response;

public class CustomerDetailsResponse extends BaseResponse {
    private CustomerDetailsResponseData data;

    public CustomerDetailsResponseData getData() {
        return data;
    }
}
