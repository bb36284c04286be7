/*
 * Wraps a BrareZa details reply; getData gives BrareZaDetailsResponseData.
 */
package com.dalveno.generic.response;

public class BrareZaDetailsResponse extends BaseResponse {
    private BrareZaDetailsResponseData data;

    public BrareZaDetailsResponseData getData() {
        return data;
    }
}
