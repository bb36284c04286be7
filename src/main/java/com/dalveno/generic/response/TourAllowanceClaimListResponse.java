/*
 * Tour allowance claim reply: BaseResponse plus a data object wrapping the claims.
 */
package com.dalveno.generic.response;

public class TourAllowanceClaimListResponse extends BaseResponse {
    private TourAllowanceClaimListResponseData data;

    public TourAllowanceClaimListResponseData getData() {
        return data;
    }
}
