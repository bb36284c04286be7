/*
 * Retailer-to-dealer delivery details reply: BaseResponse plus a data object holding the challan.
 */
package com.dalveno.generic.response;

public class RetailerToDealerDeliveryDetailsResponse extends BaseResponse {
    private RetailerToDealerDeliveryDetailsResponseData data;

    public RetailerToDealerDeliveryDetailsResponseData getData() {
        return data;
    }
}
