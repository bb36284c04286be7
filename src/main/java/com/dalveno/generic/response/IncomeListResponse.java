/*
 * Adds to BaseResponse a data field carrying the income list wrapper.
 */
package com.dalveno.generic.response;

public class IncomeListResponse extends BaseResponse {
    private IncomeListResponseData data;

    public IncomeListResponseData getData() {
        return data;
    }
}
