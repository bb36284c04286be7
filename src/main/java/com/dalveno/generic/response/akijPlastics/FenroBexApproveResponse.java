/*
 * FenroBex approve reply in this package; the data's success is a Boolean, so it may be null.
 */
package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.response.BaseResponse;

public class FenroBexApproveResponse extends BaseResponse {
    private FenroBexApproveResponseData data;

    public FenroBexApproveResponseData getData() {
        return data;
    }
}
