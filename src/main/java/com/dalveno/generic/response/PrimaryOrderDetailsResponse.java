package com.dalveno.generic.response;

/** A primary order as the server answers it (previewed, or read by id). */
public class PrimaryOrderDetailsResponse extends BaseResponse {
    private PrimaryOrderDetailsResponseData data;

    public PrimaryOrderDetailsResponseData getData() {
        return data;
    }
}
