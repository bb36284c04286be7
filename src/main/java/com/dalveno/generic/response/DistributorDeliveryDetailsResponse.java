/*
 * Adds to BaseResponse a data field carrying the details wrapper for one distributor delivery.
 */
package com.dalveno.generic.response;

public class DistributorDeliveryDetailsResponse extends BaseResponse {
    private DistributorDeliveryDetailsResponseData data;

    public DistributorDeliveryDetailsResponseData getData() {
        return data;
    }
}
