/*
 * Wraps a customer delivery details reply; data holds the delivery challan.
 */
package com.dalveno.generic.response;

public class CustomerDeliveryDetailsResponse extends BaseResponse {
    private CustomerDeliveryDetailsResponseData data;

    public CustomerDeliveryDetailsResponseData getData() {
        return data;
    }
}
