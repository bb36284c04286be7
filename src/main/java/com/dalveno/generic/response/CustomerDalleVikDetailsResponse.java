/*
 * Wraps a DalleVik details reply for a customer; data holds returnedProducts.
 */
package com.dalveno.generic.response;

public class CustomerDalleVikDetailsResponse extends BaseResponse {
    private CustomerDalleVikDetailsResponseData data;

    public CustomerDalleVikDetailsResponseData getData() {
        return data;
    }
}
