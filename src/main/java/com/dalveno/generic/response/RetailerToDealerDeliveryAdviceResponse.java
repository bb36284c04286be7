/*
 * Retailer-to-dealer delivery advice reply: BaseResponse plus a data object holding one challan.
 */
package com.dalveno.generic.response;

public class RetailerToDealerDeliveryAdviceResponse extends BaseResponse {
    private RetailerToDealerDeliveryAdviceResponseData data;

    public RetailerToDealerDeliveryAdviceResponseData getData() {
        return data;
    }
}
