/*
 * RetailerToElvaRix details reply: BaseResponse plus a data object holding one entry.
 */
package com.dalveno.generic.response;

public class RetailerToElvaRixDetailsResponse extends BaseResponse {
    private RetailerToElvaRixDetailsResponseData data;

    public RetailerToElvaRixDetailsResponseData getData() {
        return data;
    }
}
