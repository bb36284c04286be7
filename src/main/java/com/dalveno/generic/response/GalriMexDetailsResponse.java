/*
 * Adds to BaseResponse a data field carrying the details wrapper for one GalriMex.
 */
package com.dalveno.generic.response;

public class GalriMexDetailsResponse extends BaseResponse {
    private GalriMexDetailsResponseData data;

    public GalriMexDetailsResponseData getData() {
        return data;
    }
}
