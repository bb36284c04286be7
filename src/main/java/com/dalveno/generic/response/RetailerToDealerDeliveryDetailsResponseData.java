/*
 * Holds one delivery challan read by details; its field name and type match the advice data class
 * exactly.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;

public class RetailerToDealerDeliveryDetailsResponseData {
    private RetailerToDealerDeliveryChallanDTO retailerToDealerDeliveryChallan;

    public RetailerToDealerDeliveryChallanDTO getRetailerToDealerDeliveryChallan() {
        return retailerToDealerDeliveryChallan;
    }
}
