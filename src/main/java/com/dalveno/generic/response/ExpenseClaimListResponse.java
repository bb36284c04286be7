/*
 * Adds to BaseResponse a data field carrying the expense claim list wrapper.
 */
package com.dalveno.generic.response;

public class ExpenseClaimListResponse extends BaseResponse {
    private ExpenseClaimListResponseData data;

    public ExpenseClaimListResponseData getData() {
        return data;
    }
}
