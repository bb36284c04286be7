/*
 * Retailer-to-dealer delivery list reply: BaseResponse plus a data object wrapping challans.
 */
package com.dalveno.generic.response;

public class RetailerToDealerDeliveryListResponse extends BaseResponse {
    private RetailerToDealerDeliveryListResponseData data;

    public RetailerToDealerDeliveryListResponseData getData() {
        return data;
    }
}
