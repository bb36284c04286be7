/*
 * SolnoTo list reply: BaseResponse plus a data object wrapping the entries.
 */
package com.dalveno.generic.response;

public class SolnoToListResponse extends BaseResponse {
    private SolnoToListResponseData data;

    public SolnoToListResponseData getData() {
        return data;
    }
}
