/*
 * RetailerToGalriMex details reply: BaseResponse plus a data object holding one entry.
 */
package com.dalveno.generic.response;

public class RetailerToGalriMexDetailsResponse extends BaseResponse {
    private RetailerToGalriMexDetailsResponseData data;

    public RetailerToGalriMexDetailsResponseData getData() {
        return data;
    }
}
