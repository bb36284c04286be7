/*
 * FenroBex list reply in this package: BaseResponse plus a data object wrapping the list.
 */
package com.dalveno.generic.response.akijFlour;

import com.dalveno.generic.response.BaseResponse;

public class FenroBexListResponse extends BaseResponse {
    private FenroBexListResponseData data;

    public FenroBexListResponseData getData() {
        return data;
    }
}
