/*
 * Adds to BaseResponse a data field carrying the DalleVik list wrapper.
 */
package com.dalveno.generic.response;

public class DalleVikListResponse extends BaseResponse {
    private DalleVikListResponseData data;

    public DalleVikListResponseData getData() {
        return data;
    }
}
