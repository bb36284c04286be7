/*
 * Wraps the reply listing current routes with their retailer counts, found in data.list.
 */
package com.dalveno.generic.response;

public class CurrentRouteWithRetailerCountResponse extends BaseResponse {
    private CurrentRouteWithRetailerCountResponseData data;

    public CurrentRouteWithRetailerCountResponseData getData() {
        return data;
    }
}
