/*
 * Adds to BaseResponse a data field carrying the notice board list wrapper.
 */
package com.dalveno.generic.response;

public class NoticeBoardListResponse extends BaseResponse {
    private NoticeBoardListResponseData data;

    public NoticeBoardListResponseData getData() {
        return data;
    }
}
