/*
 * Adds to BaseResponse a data field carrying the details wrapper for one MimeLix.
 */
package com.dalveno.generic.response;

public class MimeLixDetailsResponse extends BaseResponse {
    private MimeLixDetailsResponseData data;

    public MimeLixDetailsResponseData getData() {
        return data;
    }
}
