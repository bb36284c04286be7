/*
 * Adds to BaseResponse a data field whose type reuses CustomerDalleVikDetailsResponseData through
 * inheritance.
 */
package com.dalveno.generic.response;

public class DistributorDalleVikDetailsResponse extends BaseResponse {
    private DistributorDalleVikDetailsResponseData data;

    public DistributorDalleVikDetailsResponseData getData() {
        return data;
    }
}
