/*
 * Wraps a credit option list reply; the options sit in data.content.
 */
package com.dalveno.generic.response;

public class CreditOptionListResponse extends BaseResponse {
    private CreditOptionListResponseData data;

    public CreditOptionListResponseData getData() {
        return data;
    }
}
