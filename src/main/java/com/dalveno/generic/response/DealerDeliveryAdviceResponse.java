/*
 * Adds to BaseResponse a data field carrying the delivery advice payload for a dealer.
 */
package com.dalveno.generic.response;

public class DealerDeliveryAdviceResponse extends BaseResponse {
    private DealerDeliveryAdviceResponseData data;

    public DealerDeliveryAdviceResponseData getData() {
        return data;
    }
}
