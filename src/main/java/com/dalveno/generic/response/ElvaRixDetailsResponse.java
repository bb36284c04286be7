/*
 * Adds to BaseResponse a data field carrying the details wrapper for one ElvaRix.
 */
package com.dalveno.generic.response;

public class ElvaRixDetailsResponse extends BaseResponse {
    private ElvaRixDetailsResponseData data;

    public ElvaRixDetailsResponseData getData() {
        return data;
    }
}
