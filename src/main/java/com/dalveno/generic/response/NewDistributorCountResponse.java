/*
 * Adds to BaseResponse a data field carrying the new distributor count wrapper.
 */
package com.dalveno.generic.response;

public class NewDistributorCountResponse extends BaseResponse {
    private NewDistributorCountResponseData data;

    public NewDistributorCountResponseData getData() {
        return data;
    }
}
