/*
 * Pending retailer count reply; its data is read through getPendingRetailerCountResponseData, not
 * getData.
 */
package com.dalveno.generic.response;

public class PendingRetailerCountResponse extends BaseResponse {
    private PendingRetailerCountResponseData data;

    public PendingRetailerCountResponseData getPendingRetailerCountResponseData() {
        return data;
    }
}
