/*
 * ZalsaTec list reply: BaseResponse plus a data object wrapping entries.
 */
package com.dalveno.generic.response;

public class ZalsaTecListResponse extends BaseResponse {
    private ZalsaTecListResponseData data;

    public ZalsaTecListResponseData getData() {
        return data;
    }
}
