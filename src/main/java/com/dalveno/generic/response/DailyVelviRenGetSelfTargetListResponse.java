/*
 * Adds to BaseResponse a data field carrying the daily VelviRen self-target list wrapper.
 */
package com.dalveno.generic.response;

public class DailyVelviRenGetSelfTargetListResponse extends BaseResponse {
    private DailyVelviRenGetSelfTargetListResponseData data;

    public DailyVelviRenGetSelfTargetListResponseData getData() {
        return data;
    }
}
