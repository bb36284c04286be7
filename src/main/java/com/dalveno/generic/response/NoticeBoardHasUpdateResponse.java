/*
 * Adds to BaseResponse a data field carrying the wrapper for the notice board update flag.
 */
package com.dalveno.generic.response;

public class NoticeBoardHasUpdateResponse extends BaseResponse {
    private NoticeBoardHasUpdateResponseData data;

    public NoticeBoardHasUpdateResponseData getData() {
        return data;
    }
}
