/*
 * Adds to BaseResponse a data field carrying the CyvoRix list wrapper.
 */
package com.dalveno.generic.response;

public class CyvoRixListResponse extends BaseResponse {
    private CyvoRixListResponseData data;

    public CyvoRixListResponseData getData() {
        return data;
    }
}
