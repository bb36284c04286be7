/*
 * Adds to BaseResponse a data field carrying the details wrapper for one engagement.
 */
package com.dalveno.generic.response;

public class EngagementDetailsResponse extends BaseResponse {
    private EngagementDetailsResponseData data;

    public EngagementDetailsResponseData getData() {
        return data;
    }
}
