/*
 * Adds to BaseResponse a data field carrying the details wrapper for one dealer delivery.
 */
package com.dalveno.generic.response;

public class DealerDeliveryDetailsResponse extends BaseResponse {
    private DealerDeliveryDetailsResponseData data;

    public DealerDeliveryDetailsResponseData getData() {
        return data;
    }
}
