/*
 * FenroBex add reply in this package; its data inherits BaseAddResponseData, unlike the Long-id
 * class in akijFlour.
 */
package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.response.BaseResponse;

public class FenroBexAddResponse extends BaseResponse {
    private FenroBexAddResponseData data;

    public FenroBexAddResponseData getData() {
        return data;
    }
}
