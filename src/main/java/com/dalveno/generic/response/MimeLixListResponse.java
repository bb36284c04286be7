/*
 * Adds to BaseResponse a data field carrying the MimeLix list wrapper.
 */
package com.dalveno.generic.response;

public class MimeLixListResponse extends BaseResponse {
    private MimeLixListResponseData data;

    public MimeLixListResponseData getData() {
        return data;
    }
}
