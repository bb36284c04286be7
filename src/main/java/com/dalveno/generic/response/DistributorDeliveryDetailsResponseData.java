/*
 * Holds one DistributorDeliveryChallanDTO under distributorDeliveryChallan; the getter returns it
 * as held, or null when absent.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;

public class DistributorDeliveryDetailsResponseData {
    private DistributorDeliveryChallanDTO distributorDeliveryChallan;

    public DistributorDeliveryChallanDTO getDistributorDeliveryChallan() {
        return distributorDeliveryChallan;
    }
}
