/*
 * Visit type reply: BaseResponse plus a data object wrapping the types.
 */
package com.dalveno.generic.response;

public class VisitTypeListResponse extends BaseResponse {
    private VisitTypeListResponseData data;

    public VisitTypeListResponseData getData() {
        return data;
    }
}
