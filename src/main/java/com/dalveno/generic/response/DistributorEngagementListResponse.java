/*
 * Adds a data field carrying the engagement list wrapper to what BaseResponse holds.
 */
package com.dalveno.generic.response;

/** The answer of engagement/list. */
public class DistributorEngagementListResponse extends BaseResponse {
    private DistributorEngagementListResponseData data;

    public DistributorEngagementListResponseData getData() {
        return data;
    }
}
