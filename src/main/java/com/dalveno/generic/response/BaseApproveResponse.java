/*
 * Wraps an approve reply; data.success reports whether it was carried out.
 */
package com.dalveno.generic.response;

public class BaseApproveResponse extends BaseResponse {
    private BaseApproveResponseData data;

    public BaseApproveResponseData getData() {
        return data;
    }
}
