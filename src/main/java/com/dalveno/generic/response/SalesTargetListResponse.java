/*
 * Sales target reply: BaseResponse plus a data object wrapping targets.
 */
package com.dalveno.generic.response;

public class SalesTargetListResponse extends BaseResponse {
    private SalesTargetListResponseData data;

    public SalesTargetListResponseData getData() {
        return data;
    }
}
