/*
 * Wraps a campaign list reply; the campaigns sit in data.content.
 */
package com.dalveno.generic.response;

public class CampaignListResponse extends BaseResponse {
    private CampaignListResponseData data;

    public CampaignListResponseData getData() {
        return data;
    }
}
