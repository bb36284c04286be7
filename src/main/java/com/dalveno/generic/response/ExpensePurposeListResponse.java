/*
 * Adds to BaseResponse a data field carrying the expense purpose list wrapper.
 */
package com.dalveno.generic.response;

public class ExpensePurposeListResponse extends BaseResponse {
    private ExpensePurposeListResponseData data;

    public ExpensePurposeListResponseData getData() {
        return data;
    }
}
