/*
 * Return reason reply: BaseResponse plus a data object wrapping the reasons.
 */
package com.dalveno.generic.response;

public class ReturnReasonListResponse extends BaseResponse {
    private ReturnReasonListResponseData data;

    public ReturnReasonListResponseData getData() {
        return data;
    }
}
