/*
 * Visit status reply: BaseResponse plus a data object wrapping the statuses.
 */
package com.dalveno.generic.response;

public class VisitStatusListResponse extends BaseResponse {
    private VisitStatusListResponseData data;

    public VisitStatusListResponseData getData() {
        return data;
    }
}
