/*
 * Planned retailer count reply: BaseResponse plus a data object with the count.
 */
package com.dalveno.generic.response;

public class PlannedRetailerCountResponse extends BaseResponse {
    private PlannedRetailerCountResponseData data;

    public PlannedRetailerCountResponseData getData() {
        return data;
    }
}
