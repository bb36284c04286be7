/*
 * Holds one delivery challan under retailerToDealerDeliveryChallan; the details reply data has the
 * same shape and field name.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;

public class RetailerToDealerDeliveryAdviceResponseData {
    private RetailerToDealerDeliveryChallanDTO retailerToDealerDeliveryChallan;

    public RetailerToDealerDeliveryChallanDTO getRetailerToDealerDeliveryChallan() {
        return retailerToDealerDeliveryChallan;
    }
}
