/*
 * Adds to BaseResponse a data field carrying the expense sub-type list wrapper.
 */
package com.dalveno.generic.response;

public class ExpenseSubTypeListResponse extends BaseResponse {
    private ExpenseSubTypeListResponseData data;

    public ExpenseSubTypeListResponseData getData() {
        return data;
    }
}
