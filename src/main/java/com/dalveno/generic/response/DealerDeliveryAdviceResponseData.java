/*
 * Holds a single DealerDeliveryChallanDTO, in the same shape DealerDeliveryDetailsResponseData
 * uses, and its getter returns it unchanged.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DealerDeliveryChallanDTO;

public class DealerDeliveryAdviceResponseData {
    private DealerDeliveryChallanDTO dealerDeliveryChallan;

    public DealerDeliveryChallanDTO getDealerDeliveryChallan() {
        return dealerDeliveryChallan;
    }
}
