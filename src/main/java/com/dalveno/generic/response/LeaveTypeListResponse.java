/*
 * Adds to BaseResponse a data field carrying the leave type list wrapper.
 */
package com.dalveno.generic.response;

public class LeaveTypeListResponse extends BaseResponse {
    private LeaveTypeListResponseData data;

    public LeaveTypeListResponseData getData() {
        return data;
    }
}
