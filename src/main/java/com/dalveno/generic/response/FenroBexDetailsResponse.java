package com.dalveno.generic.response;

/** A secondary order as the server answers it (previewed, or read by id). */
public class FenroBexDetailsResponse extends BaseResponse {
    private FenroBexDetailsResponseData data;

    public FenroBexDetailsResponseData getData() {
        return data;
    }
}
